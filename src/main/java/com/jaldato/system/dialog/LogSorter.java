package com.jaldato.system.dialog;

import com.jaldato.system.entity.LogInfoEntity;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**  
 * @Title: LogSorter.java
 * @Description: 	Sort log list.
 * * <ul> 
 * * <li>[1]Type  		Descending and ascending</li> <br>
 * * <li>[2]System  	Descending and ascending</li> <br>
 * * <li>[3]Date  		Descending and ascending</li> <br>
 * * <li>[4]Time  		Descending and ascending</li> <br>
 * * <li>[5]ID			Descending and ascending</li> <br>
 * * * <li>[6]Message	Descending and ascending</li> <br>
 * * </ul> <br>
 */
public class LogSorter extends ViewerSorter{
	//constant used to identify sort column
	private static final int TYPE = 1;
	private static final int SOURCE = 2;
	private static final int DATE = 3;
	private static final int TIME = 4;
	private static final int ID = 5;
	private static final int MSG = 6;

	//sort order constants
	public static final LogSorter TYPE_ASC = new LogSorter(TYPE);
	public static final LogSorter TYPE_DESC = new LogSorter(-TYPE);

	public static final LogSorter SOURCE_ASC = new LogSorter(SOURCE);
	public static final LogSorter SOURCE_DESC = new LogSorter(-SOURCE);
	
	public static final LogSorter DATE_ASC = new LogSorter(DATE);
	public static final LogSorter DATE_DESC = new LogSorter(-DATE);
	
	public static final LogSorter TIME_ASC = new LogSorter(TIME);
	public static final LogSorter TIME_DESC = new LogSorter(-TIME);

	public static final LogSorter ID_ASC = new LogSorter(ID);
	public static final LogSorter ID_DESC = new LogSorter(-ID);
	
	public static final LogSorter MSG_ASC = new LogSorter(MSG);
	public static final LogSorter MSG_DESC = new LogSorter(-MSG);

	/**
	 * A positive column constant sorts ascending and its negation sorts descending. The
	 * constructor is private, so the twelve constants above are the only instances.
	 */
	private int sortType;
	private LogSorter(int sortType) {
		this.sortType = sortType;
	}
	
	//returns 0 for an unknown sort type.
	public int compare(Viewer viewer, Object e1, Object e2) {
		// Both elements must be LogInfoEntity, or the casts throw ClassCastException. Every
		// compared field must be non-null, since compareTo is called on it.
		LogInfoEntity log1 = (LogInfoEntity)e1;
		LogInfoEntity log2 = (LogInfoEntity)e2;
		
		// Fields compare as strings, lexicographically: an ID "10" sorts before "9". Dates and
		// times sort chronologically only when they share one fixed-width format.
		switch(sortType) {
			//ascending type order
			case TYPE:
				String type1 = log1.getType();
				String type2 = log2.getType();
				return type1.compareTo(type2);
			//ascending system order
			case SOURCE:
				String source1 = log1.getSource();
				String source2 = log2.getSource();
				return source1.compareTo(source2);
			//ascending date order
			case DATE:
				String date1 = log1.getDate();
				String date2 = log2.getDate();
				return date1.compareTo(date2);
			//ascending time order
			case TIME:
				String time1 = log1.getTime();
				String time2 = log2.getTime();
				String date3 = log1.getDate();
				String date4 = log2.getDate();
				// Times are compared only within the same date; otherwise the date decides, so
				// this column orders by date, then time.
				if (date3.equals(date4)) {
					return time1.compareTo(time2);
				} else {
					return date3.compareTo(date4);
				}
			//ascending ID order
			case ID:
				String id1 = log1.getID();
				String id2 = log2.getID();
				return id1.compareTo(id2);
			//ascending message order
			case MSG:
				String msg1 = log1.getMessage();
				String msg2 = log2.getMessage();
				return msg1.compareTo(msg2);		
			//descending type order
			case -TYPE:
				String type3 = log1.getType();
				String type4 = log2.getType();
				// Descending cases swap the operands instead of negating the result.
				return type4.compareTo(type3);
			//descending system order
			case -SOURCE:
				String source3 = log1.getSource();
				String source4 = log2.getSource();
				return source4.compareTo(source3);
			//descending date order
			case -DATE:
				String date6 = log1.getDate();
				String date5 = log2.getDate();
				return date5.compareTo(date6);
			//descending time order
			case -TIME:
				String time3 = log1.getTime();
				String time4 = log2.getTime();
				String date7 = log1.getDate();
				String date8 = log2.getDate();
				if (date7.equals(date8)) {
					return time4.compareTo(time3);
				} else {
					return date8.compareTo(date7);
				}
			//descending ID order
			case -ID:
				String id3 = log1.getID();
				String id4 = log2.getID();
				return id4.compareTo(id3);
			//descending message order
			case -MSG:
				String msg3 = log1.getMessage();
				String msg4 = log2.getMessage();
				return msg4.compareTo(msg3);	
		}
		return 0;
	}
}
