package com.cs.uid.renderer.java.runtime;

import com.cs.uid.IUIDefinition;

// a loaded UI definition and the modification time of its source
public class UIDChangeInfo1
{
    public IUIDefinition uid;

    public long timestamp;

    public UIDChangeInfo1(IUIDefinition uid, long timestamp)
    {
        this.uid = uid;
        this.timestamp = timestamp;
    }
}
