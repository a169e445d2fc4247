package az.com.cybernet.avis.ebyn.bdp;

import com.cs.uid.renderer.java.components.WindowWrapper;

// a check run before the declaration is saved
public abstract class Control
{
	public Control()
	{
	}

	public abstract boolean control(WindowWrapper w);
}
