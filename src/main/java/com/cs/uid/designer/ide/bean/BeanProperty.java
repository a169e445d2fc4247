package com.cs.uid.designer.ide.bean;

/**
 * <p>Title: BeanProperty </p>
 * <p>Description: A property of a bean: its name, type and the name of
 * the control it maps to </p>
 *
 */

public class BeanProperty{

  private String name = "";
  private String type = "";
  private String mapsTo = "";

  public void setName(String name){
    this.name = name == null ? "" : name;
  }

  public String getName(){
    return name;
  }

  public void setType(String type){
    this.type = type == null ? "" : type;
  }

  public String getType(){
    return type;
  }

  public void setMapsTo(String mapsTo){
    this.mapsTo = mapsTo == null ? "" : mapsTo;
  }

  public String getMapsTo(){
    return mapsTo;
  }

	public boolean isEmpty(){
		return name.trim().equals("");
	}

}
