package com.jaldato.common.util;

import com.jaldato.common.entity.TableColumnEntity;

import java.util.List;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/*
 * A utility class used to set some settings for the TableViewer thoroughly 
 * which is CheckboxTableViewer in the program, labelProvider, contentProvider,
 * TableLayout, Editors
 * */

public class TableViewerBuilder {
	
	/**
	 * Sort type codes for TableColumnEntity: 0 means not sortable and MAX is the exclusive upper
	 * bound. These differ from TableViewerSorter.STR and NUM, which are 0 and 1.
	 */
	public final static int STR = 1;
	
	public final static int NUM = 2;
	
	public final static int MAX = 3;
	
	//tableViewer Instance
	private TableViewer tableViewer = null ;
	
	//the TableColumnEntity array used to inform labelProvider and SortFactory
	private TableColumnEntity[] entities = null ;
	
	private ITableLabelProvider provider = null ;
	
	//flag that identify if has sorters
	private boolean hasSorters = false ;
	
	
	public TableViewerBuilder(Composite parent,int style,GridData data){
		this(parent,style,data,null,null);		
	}
	
	public TableViewerBuilder(Composite parent,int style,GridData data,TableColumnEntity[] entities){
		this(parent,style,data,entities,null);	
	}
	
	/**
	 * parent and data must not be null; entities and input may be null and set later.
	 */
	public TableViewerBuilder(Composite parent,int style,GridData data,
							TableColumnEntity[] entities,Object input){
		Assert.isNotNull(parent);
		Assert.isNotNull(data);		
		this.entities = entities;
		// The SWT.CHECK bit selects a CheckboxTableViewer, so callers may cast getTableViewer() to
		// it only when that bit was passed.
		if((style & SWT.CHECK)>0){
			tableViewer = CheckboxTableViewer.newCheckList(parent,style);
		}else{
			tableViewer = new TableViewer(parent,style);
		}

		// The content provider is set before any input, since setInput needs one.
		tableViewer.setContentProvider(new TableViewerContentProvider());
		
		Table table = tableViewer.getTable();
		
		table.setLayoutData(data);
			
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		
		if(null!=entities){
			setTableColumnEntities(entities);
		}			
		if(null != input){
			tableViewer.setInput(input);			
		}
	}
	
	public TableViewer getTableViewer(){
		return tableViewer;
	}
	
	
	/*
	 * set columns property of the CheckBoxTableViewer
	 * and generate both SorterFactory and labelProvider
	 * accord to the specified TableColumnEntity[]
	 * */
	public void setTableColumnEntities(TableColumnEntity[] entities){
		// Fails the assertion if entities breaks the rules below; the check also sets hasSorters,
		// so it must run before the sorter step at the end.
		Assert.isTrue(checkTableColumnEntities(entities));
		this.entities = entities ;
		
		TableLayout tableLayOut = new TableLayout();
		// One weighted column per entity in array order; this array index is the columnIndex used
		// by the label provider and sorters.
		for(int i = 0;i<entities.length;i++){
			tableLayOut.addColumnData(new ColumnWeightData(entities[i].getColumnWeight()));
			new TableColumn(tableViewer.getTable(),SWT.LEFT).setText(entities[i].getTitle());
		}
		
		tableViewer.getTable().setLayout(tableLayOut);
		
		//set labelProvider for tableViewer
		provider = new TableViewerLabelProvider();		
		tableViewer.setLabelProvider(provider);
		
		/*
		 * check whether need to set Editor specified to the table columns
		 * if there are editors for columns, then we create a instance of 
		 * ICellModifier derived class, and set the table columnProperties
		 * and cell editors for tableViewer
		 * */
		boolean hasEditors = false;
		for(int i = 0;i<entities.length;i++){
			if(null!=entities[i].getCellEditor()){
				hasEditors = true;
			}
		}
		// Editors need column properties too; a column whose entity has no editor gets a null
		// entry and is not edited.
		if(hasEditors){
			String[] properties = new String[entities.length];
			CellEditor[] cellEditor = new CellEditor[entities.length];
			for(int i = 0;i<entities.length;i++){
				// The item name doubles as the cell modifier property, which names the public
				// field read and written by reflection.
				properties[i] = entities[i].getItemName();
				cellEditor[i] = entities[i].getCellEditor();
			}
			tableViewer.setColumnProperties(properties);
			tableViewer.setCellEditors(cellEditor);
			tableViewer.setCellModifier(new TableViewerModifier());
		}	
		/*
		 * Create Sorter to the tableViewer
		 * if there is no sort need at all, the program will jump this 
		 * part.
		 * */
		if(hasSorters){
			// The sorter's constructor attaches the column click listeners; the instance itself is
			// not kept.
			new TableViewerSorter();
		}
	}
	
	public void setInput(Object input){
		tableViewer.setInput(input);
	}
	
	/*
	 * this is a check for param TableColumnEntity[] entities;
	 * rules:
	 * entities must not be null; for each member of entities, its sortType
	 * must be 0, TableViewerBuilder.STR or TableViewerBuilder.NUM; either all
	 * members are sortable or none of them is.
	 * */
	private boolean checkTableColumnEntities(TableColumnEntity[] entities){
		// Examples: sort types {1,2,1} pass and set hasSorters, {0,0} pass without sorters, {1,0}
		// and {3} fail.
		if(null == entities) return false;
		int num = 0;
		for(int i=0;i<entities.length;i++){
			int type =entities[i].getSortType();
			if(type > 0 && type < TableViewerBuilder.MAX){
				num ++ ;
			}else if( 0 != type){
				return false;			
			}
		}
		if(0 != num && entities.length != num) return false;
		
		if( num > 0 ) hasSorters = true;
	
		return true;
	}
	
  public class TableViewerContentProvider implements IStructuredContentProvider{

	public Object[] getElements(Object element) {
		// Any input that is not a List shows no rows.
		if(element instanceof List){
			return ((List)element).toArray();
		}else{
			return new Object[]{};
		}
	}

	public void dispose() {		
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	
	}
  }
  
  private class TableViewerLabelProvider implements ITableLabelProvider{

		public Image getColumnImage(Object element, int columnIndex) {
			// imageItemName names a public field of the element holding an Image; a reflection
			// failure logs and shows no image.
			String imageItemName = entities[columnIndex].getImageItemName();
			if(null == imageItemName) return null;
			
			try{
				return (Image)element.getClass().getField(imageItemName).get(element);
			}catch(Exception e){
				e.printStackTrace();
				return null;
			}
		}

		public String getColumnText(Object element, int columnIndex) {
			String itemName = entities[columnIndex].getItemName();
			if("".equals(itemName)) return "";
			
			try{
				// Reads the public field named itemName and uses its toString; a missing field or
				// a null value yields null text.
				return element.getClass().getField(itemName).get(element).toString();
			}catch(Exception e){
				e.printStackTrace();
				return null;
			}
		}

		public void addListener(ILabelProviderListener listener) {		
		}

		public void dispose() {		
		}

		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		public void removeListener(ILabelProviderListener listener) {			
		}
	  
  }
  
  
  private class TableViewerModifier implements ICellModifier{

	public boolean canModify(Object element, String property) {
		// Every cell is editable once editors are installed.
		return true;
	}

	public Object getValue(Object element, String property) {
		try{
			// Returns the field as a String, so editors receive text.
			return element.getClass().getField(property).get(element).toString();
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	public void modify(Object element, String property, Object value) {
		// JFace passes modify the TableItem rather than the model element, hence the unwrap
		// through getData.
		TableItem tableItem = (TableItem)element;
		Object entity = tableItem.getData();
		
		try{
			// The value is stored as is, so the field type must accept what the editor returns;
			// otherwise the exception is logged and the row stays unchanged.
			entity.getClass().getField(property).set(entity,value);
			tableViewer.update(entity,null);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
  
  }		
  
  private class TableViewerSorter extends ViewerSorter{
	
	  /**
	   * Shared by both comparators; flips when the same column is clicked again.
	   */
	  private int direction = SWT.UP ;
	  
	  public TableViewerSorter(){
		  setSorters();
	  }
	
	/*
	 * 	Create Sorter to the CheckboxTableViewer
	 * */
	public void setSorters(){
			
		Table table = tableViewer.getTable();
		int n = table.getColumnCount();
		for(int i = 0 ; i < n ; i++){
			table.getColumn(i).addSelectionListener(new TableSeletionAdapter());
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
		
		// Linear search; ends at n if the column is not in this table.
		for(columnIndex = 0 ; columnIndex < n && 
				!table.getColumn(columnIndex).equals(selectedColumn); columnIndex ++);
		
		TableColumn fore = table.getSortColumn();
		
		// Clicking the current sort column toggles direction; any other column starts ascending.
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
	
	private class TableSeletionAdapter extends SelectionAdapter{
		public void widgetSelected(SelectionEvent e) {
		
			int currentColumn = renewSortColumn((TableColumn)e.widget);
			
			// Sort types other than STR and NUM leave the current sorter in place.
			switch(entities[currentColumn].getSortType()){
				case STR:
					// A new sorter instance each click makes the viewer re-sort even when the
					// column is unchanged.
					tableViewer.setSorter(getStringSorter(currentColumn));
					break;
				case NUM:
					tableViewer.setSorter(getNumberSorter(currentColumn));
					break;
				default:	
					break;
			}		
		}
	};
	
	/**
	 * Case-sensitive lexicographic order of the label text, e.g. "B" before "a".
	 */
	protected ViewerSorter getStringSorter(final int columnIndex){
		ViewerSorter sorter = new ViewerSorter(){
			public int compare(Viewer viewer,Object e1,Object e2){
				String sName1 = provider.getColumnText(e1,columnIndex);
				String sName2 = provider.getColumnText(e2,columnIndex);
				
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
				
				// Longer integer part sorts higher, so "9.75" < "12"; equal lengths compare as
				// text, so "2.10" < "2.9". Assumes unsigned numbers without leading zeros.
				if(null == sName1) sName1 = "";
				if(null == sName2) sName2 = "";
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
}
