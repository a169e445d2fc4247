package com.cs.uid.designer.ide.bean;

/**
 * <p>Title: FiredBeanEvent </p>
 * <p>Description: An event fired by a bean </p>
 *
 */

public class FiredBeanEvent{

  private String name = "";

  public void setName(String name){
    this.name = name == null ? "" : name;
  }

  public String getName(){
    return name;
  }

	public boolean isEmpty(){
		return name.trim().equals("");
	}

}
