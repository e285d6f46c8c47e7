/*
 * Adds click-to-sort headers to a TableViewer. The constructor snapshots the column count and
 * per-column types, setSorters hooks every header, and each click updates the table's sort column
 * and direction and installs a fresh string or number comparator. The comparators read row text
 * from the viewer's label provider and share the direction field, so the provider and the columns
 * must exist before construction.
 */
package com.jaldato.common.util;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class TableViewerSorter extends ViewerSorter {
	
	public final static int STR = 0;
	
	public final static int NUM = 1;
	
	/**
	 * One entry per column; a new int array is zero-filled, so any column without a given type
	 * sorts as STR.
	 */
	private int[] columnTypes = null;
	
	private TableViewer tableViewer = null ;
	
	private ITableLabelProvider provider = null ;
	
	private int direction = SWT.UP ;
	
	public TableViewerSorter(TableViewer viewer){
		this(viewer,null);
	}
	
	/**
	 * @param viewer
	 * @param columnTypes can be null or the element of columnTypes must be TableViewerSorter.STR or TableViewerSorter.NUM
	 */
	public TableViewerSorter(TableViewer viewer,int[] columnTypes){
		// With a null viewer every field stays null, so setSorters and the comparators need a
		// non-null viewer here.
		if(null == viewer) return ;
		tableViewer = viewer;
		// The cast fails unless the viewer already has an ITableLabelProvider.
		provider = (ITableLabelProvider)viewer.getLabelProvider();
		
		int columnNum = viewer.getTable().getColumnCount();
		this.columnTypes = new int[columnNum];
		
		if(null == columnTypes || columnTypes.length != columnNum){
			//keep default: every column sorted as string
		}else{
			for(int i = 0 ; i < columnNum ; i++){
				this.columnTypes[i] = columnTypes[i];
			}
		}
		
	}
	
	/*
	 * 	Create Sorter to the CheckboxTableViewer
	 * */
	public void setSorters(){
		
		Table table = tableViewer.getTable();
		int n = table.getColumnCount();
		for(int i = 0 ; i < n ; i++){
			table.getColumn(i).addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(SelectionEvent e) {
				
					// Direction is updated before setSorter triggers the sort, because the
					// comparator reads the shared direction field at compare time.
					int currentColumn = renewSortColumn((TableColumn)e.widget);
					
					switch(columnTypes[currentColumn]){
						case STR:
							tableViewer.setSorter(getStringSorter(currentColumn));
							break;
						case NUM:
							tableViewer.setSorter(getNumberSorter(currentColumn));
							break;
						default:
							break;
					}					
				}							
			});
		}		
	}
	
	/*
	 * 	when TableColumn is selected to do sort, then renew the sort column or 
	 * re-create sortColumn if the selected column is the same with current, then 
	 * change the sort-direction   
	 * returns the index of the selected column
	 * */
	protected int renewSortColumn(TableColumn selectedColumn) {
		Table table = tableViewer.getTable();
		int n = table.getColumnCount();
		int columnIndex;
		
		for(columnIndex = 0 ; columnIndex < n && 
				!table.getColumn(columnIndex).equals(selectedColumn); columnIndex ++);
		
		TableColumn fore = table.getSortColumn();
		
		// Clicking the current sort column flips the direction, while any other column starts
		// ascending, so repeated clicks on one column go UP, DOWN, UP.
		if(null !=fore && fore.equals(selectedColumn)){
			direction = SWT.UP != table.getSortDirection()? SWT.UP:SWT.DOWN;
		}else{
			direction = SWT.UP;
		}
		
		table.setSortDirection(direction);
		selectedColumn.setMoveable(true);
		table.setSortColumn(selectedColumn);
		
		return columnIndex ;
	}
	
	protected ViewerSorter getStringSorter(final int columnIndex){
		ViewerSorter sorter = new ViewerSorter(){
			public int compare(Viewer viewer,Object e1,Object e2){
				String sName1 = provider.getColumnText(e1,columnIndex);
				String sName2 = provider.getColumnText(e2,columnIndex);
				
				// Missing text counts as empty, so such rows come first in ascending order.
				if(null == sName1) sName1 = "";
				if(null == sName2) sName2 = "";
				int iCompare = sName1.compareTo(sName2);
				return direction == SWT.UP ? iCompare : - iCompare;
			}
		};		
		return sorter;
	}
	
	protected ViewerSorter getNumberSorter(final int columnIndex){
		ViewerSorter sorter = new ViewerSorter(){
			public int compare(Viewer viewer,Object e1,Object e2){
				String sName1 = provider.getColumnText(e1,columnIndex);
				String sName2 = provider.getColumnText(e2,columnIndex);		
				
				if(null == sName1) sName1 = "";
				if(null == sName2) sName2 = "";
				// Numbers are ordered by the length of their integer part, then by string order.
				// For example, '9.5' precedes '10.2' because its dot sits at 1 versus 2, '3.75'
				// precedes '12', and equal lengths fall back to compareTo. A leading zero or sign
				// counts toward that length, so '05' follows '9'.
				int iDotPosition1 = sName1.indexOf('.');
				int iDotPosition2 = sName2.indexOf('.');
				
				if(-1 == iDotPosition1){
					iDotPosition1 = sName1.length();
				}
				if(-1 == iDotPosition2){
					iDotPosition2 = sName2.length();
				}
				
				int iCompare = 0 ;
				if(iDotPosition1 > iDotPosition2){
					iCompare = 1 ;
				}else if(iDotPosition1 < iDotPosition2){
					iCompare = -1 ;
				}else{
					iCompare = sName1.compareTo(sName2);
				}
				
				return direction == SWT.UP ? iCompare : - iCompare;
			}
		};		
		return sorter;
	}
}
