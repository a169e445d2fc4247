package org.mozilla.javascript.regexp;

/**
 * A utility class used to avoid copying large strings when only substrings of the given strings
 * are used.
 */
class SubString
{
    static final SubString emptySubString = new SubString();

    public SubString()
    {
    }

    public SubString(String source)
    {
        this.index = 0;
        this.charArray = source.toCharArray();
        this.length = source.length();
    }

    public String toString()
    {
        // A default-constructed instance has no array and yields "" here; otherwise the text is
        // length chars starting at index.
        return charArray == null ? "" : new String(charArray, index, length);
    }

    char[] charArray;
    int index;
    int length;
}
