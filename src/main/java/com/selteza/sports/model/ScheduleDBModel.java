/*
 * Extends JsonData's content and timestamp with an id and next and previous ints. All three start
 * at -1, but the constructor always replaces them.
 */
package com.selteza.sports.model;

public class ScheduleDBModel extends JsonData{
	Integer id=-1;
	private int next=-1,previous=-1;

	public ScheduleDBModel(String content, long datetime,Integer next,Integer prev,Integer id) {
		super(content, datetime);
		// next and prev are unboxed into int fields here, so a null for either throws
		// NullPointerException.
		this.next=next;
		previous=prev;
		this.id=id;
	}
	public int getNext() {
		return next;
	}
	public void setNext(int next) {
		this.next = next;
	}
	public int getPrevious() {
		return previous;
	}
	public void setPrevious(int previous) {
		this.previous = previous;
	}
	public void setID(Integer id) {
		this.id=id;
	}
	public Integer getID() {
		return id;
	}

}
