/*
 * Both read methods delegate to the wrapped stream and copy only the bytes actually returned into
 * an in-memory buffer. getText decodes that buffer with the platform default charset. Bytes passed
 * over by the inherited skip are not recorded.
 */
package com.cs.uid.renderer.html;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

// Keeps a copy of every byte read so the source text can be retrieved afterwards.
class SourceReplicatorStream extends FilterInputStream {
	ByteArrayOutputStream bos=new ByteArrayOutputStream();
	SourceReplicatorStream(InputStream is) {
		super(is);
	}
	public int read(byte[] b,int off,int len) throws IOException {
		int ret=super.read(b,off,len);
		// At end of stream, when -1 is returned, and on zero-byte reads nothing is copied; only
		// the ret bytes starting at off are recorded.
		if (ret>0) {
			bos.write(b,off,ret);
		}
		return ret;
	}
	public int read() throws IOException {
		int val=super.read();
		if (val>=0) {
			bos.write(val);
		}
		return val;
	}
	String getText() {
		try {
			bos.flush();
			return bos.toString();
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
