package com.cs.uid.designer.ide.bean;

/**
 * <p>Title: HandledBeanEvent </p>
 * <p>Description: An event handled by a bean, together with the name
 * of its handler </p>
 *
 */

public class HandledBeanEvent{

  private String eventName;
	private String handlerName;

  public void setEventName(String name){
    eventName = name;
  }

  public String getEventName(){
    return eventName;
  }
	public void setHandlerName(String name){
    handlerName = name;
  }

  public String getHandlerName(){
    return handlerName;
  }

	/**
	 * A row counts as empty when the event name is null or only whitespace. The handler name is
	 * not checked.
	 */
	public boolean isEmpty(){
		if (eventName == null || eventName.trim() == null ||
			eventName.trim().equals("")){
			return true;
		}
		else
			return false;
	}

}
