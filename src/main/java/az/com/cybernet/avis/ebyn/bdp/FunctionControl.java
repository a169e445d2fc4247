/*
 * Runs a check by calling a named script function with the window and an EntityBag and converting
 * the result to a boolean with Rhino's Context.toBoolean. Script failures are printed and rethrown
 * unchecked.
 */
package az.com.cybernet.avis.ebyn.bdp;

import com.cs.uid.renderer.java.components.WindowWrapper;
import com.cs.uid.renderer.java.runtime.ScriptEnvironment;

import org.mozilla.javascript.Context;

public class FunctionControl extends Control {

	
	EntityBag eb;
	ScriptEnvironment se;
	String functionName;
	
	public FunctionControl(EntityBag eb, ScriptEnvironment se, String functionName) {
		super();
		this.eb = eb;
		this.se = se;
		this.functionName = functionName;
	}

	@Override
	public boolean control(WindowWrapper w) {
		// The script function receives the window first and the EntityBag second.
		Object[] params = {w, eb};
		try{
			return Context.toBoolean(se.executeScriptFunction(functionName, params));
		}catch (Exception ex){
			System.err.println("exception when calling function " + functionName);
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}
	
	

}
