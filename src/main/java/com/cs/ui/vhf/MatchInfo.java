/*
 * Holds one match state, starting at noAttempt, among three int codes.
 */
package com.cs.ui.vhf;

class MatchInfo
{
	static int noAttempt=0;
	static int yesAttemptForeign=1;
	static int yesAttemptNative=2;
	int match=noAttempt;
}
