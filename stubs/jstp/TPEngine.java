/*
 * Stand-in for the JSTP template engine jstp.TPEngine (outside code, not available).
 * Written for this project from its caller (BeanGenerator): a JSP-style engine. The
 * template's text is copied to the output, "<% script %>" runs JavaScript statements and
 * "<%= expression %>" writes the value of a JavaScript expression. The scripts run in
 * Rhino, with each object given to initObjects bound by its name. Template and output
 * are UTF-8. Only the members the project uses.
 */
package jstp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class TPEngine {
	Hashtable objects = new Hashtable();

	public TPEngine() {
	}

	public void initObjects(Hashtable h) {
		objects.putAll(h);
	}

	public void transform(InputStream template, OutputStream out) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = template.read(buf)) != -1)
			bos.write(buf, 0, n);
		String text = new String(bos.toByteArray(), "UTF-8");

		Output o = new Output(new OutputStreamWriter(out, "UTF-8"));
		String script = toScript(text, o.texts);

		Context cx = Context.enter();
		try {
			cx.setOptimizationLevel(-1);
			Scriptable scope = cx.initStandardObjects(null);
			for (Enumeration e = objects.keys(); e.hasMoreElements();) {
				String name = (String) e.nextElement();
				scope.put(name, scope, Context.toObject(objects.get(name), scope));
			}
			scope.put("__out", scope, Context.toObject(o, scope));
			cx.evaluateString(scope, script, "template", 1, null);
		} finally {
			Context.exit();
			o.w.flush();
		}
	}

	// text parts go to texts and are written by index
	static String toScript(String text, ArrayList texts) throws Exception {
		StringBuffer sb = new StringBuffer();
		int pos = 0;
		while (pos < text.length()) {
			int start = text.indexOf("<%", pos);
			if (start == -1)
				start = text.length();
			if (start > pos) {
				String t = text.substring(pos, start);
				sb.append("__out.text(" + texts.size() + ");");
				texts.add(t);
				appendNewLines(sb, t);
			}
			if (start == text.length())
				break;
			int end = text.indexOf("%>", start + 2);
			if (end == -1)
				throw new Exception("template: '<%' without '%>'");
			String code = text.substring(start + 2, end);
			if (code.startsWith("=")) {
				sb.append("__out.print(" + code.substring(1) + ");");
				appendNewLines(sb, code);
			} else {
				sb.append(code);
				sb.append('\n');
			}
			pos = end + 2;
		}
		return sb.toString();
	}

	static void appendNewLines(StringBuffer sb, String s) {
		for (int i = 0; i < s.length(); i++)
			if (s.charAt(i) == '\n')
				sb.append('\n');
	}

	public static class Output {
		Writer w;
		ArrayList texts = new ArrayList();

		Output(Writer w) {
			this.w = w;
		}

		public void text(int i) throws Exception {
			w.write((String) texts.get(i));
		}

		public void print(Object value) throws Exception {
			w.write(Context.toString(value));
		}
	}
}
