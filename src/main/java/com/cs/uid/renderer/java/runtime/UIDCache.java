package com.cs.uid.renderer.java.runtime;

import com.cs.uid.UIDefinition;

import java.io.File;
import java.net.URL;
import java.util.HashMap;

// keeps the UI definitions read so far; one is read again when its source has changed
public class UIDCache
{
    static HashMap cache = new HashMap();

    public static synchronized UIDChangeInfo1 load(String ui_url) throws Exception
    {
        long timestamp = getTimestamp(new URL(ui_url));
        UIDChangeInfo1 ci = (UIDChangeInfo1) cache.get(ui_url);
        if (ci != null && ci.timestamp == timestamp)
            return ci;

        ci = new UIDChangeInfo1(UIDefinition.fromURL(ui_url), timestamp);
        cache.put(ui_url, ci);
        return ci;
    }

    // modification time of a local file, 0 if not known
    static long getTimestamp(URL url)
    {
        if (!url.getProtocol().equals("file"))
            return 0;
        try
        {
            return new File(url.toURI()).lastModified();
        }
        catch (Exception ex)
        {
            return new File(url.getPath()).lastModified();
        }
    }
}
