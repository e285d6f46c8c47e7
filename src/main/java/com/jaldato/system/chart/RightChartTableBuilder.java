package com.jaldato.system.chart;

import com.jaldato.common.entity.TableColumnEntity;
import com.jaldato.ipsan.console.resource.images.ImageResource;

import java.lang.reflect.Field;
import java.util.List;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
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

/**
 * tableviewerbuilder
 * Builds a tableviewer from column descriptions, with label, editing and sorting support.
 *
 */
public  class RightChartTableBuilder {
	
	//image on table which used for cellitemprovider
	private static final Image IMAGE_INFO = ImageResource.getImage("information10x.gif");
	private static final Image IMAGE_WARNING = ImageResource.getImage("warning10x.gif");
	private static final Image IMAGE_ERROR = ImageResource.getImage("error10x.gif");	
	
	/**
	 * Sort type values kept by TableColumnEntity.getSortType(). 0 means the column is not
	 * sortable, and anything from MAX upward is rejected.
	 */
	public final static int STR = 1; //The table header can be sorted according to the string
	public final static int NUM = 2; //The table header is sorted according to the number size
	public final static int MAX = 3; //Upper bound (exclusive) of the valid sort types
	
	private TableViewer tableViewer = null;//Construct an object that sets the related style settings for it
	private TableColumnEntity[] entities = null;//Building a Table Column Object
	
	private ITableLabelProvider provider = null;//get the value shown in table with column and item.
	private boolean hasSorters = false;
	
	
	public RightChartTableBuilder(Composite parent,int style,GridData data,TableColumnEntity[] entities){
		this(parent, style, entities, null);
		tableViewer.getTable().setLayoutData(data);
	}
	
	/**
	 * With null entities the table starts with no columns; call setTableColumnEntities later. A
	 * null input leaves the viewer empty until setInput is called.
	 */
	public RightChartTableBuilder(Composite parent , int style , TableColumnEntity[] entities,Object input){
		
		Assert.isNotNull(parent);
		
		this.entities = entities;
		
		// Any style containing the SWT.CHECK bit gets a checkbox viewer; every other style gets a
		// plain TableViewer.
		if( (style&SWT.CHECK) > 0 ){
			tableViewer = CheckboxTableViewer.newCheckList(parent, style);
		}else{
			tableViewer = new TableViewer(parent,style);
		}
		tableViewer.setContentProvider(new TableViewerContentProvider()); //Set table content provider
		
		Table table = tableViewer.getTable();
		table.setHeaderVisible(true); 
		table.setLinesVisible(true);
		
		if( null != entities ){
			setTableColumnEntities(entities);
		}
		
		if( null != input ){
			tableViewer.setInput(input);
		}
	}
	
	public TableViewer getTableViewer(){
		return this.tableViewer;
	}
	/**
	 * Get Table property column information, and set up all table properties:
	 * 1. Set the title and share of the columns; 
	 * 2. Set the text and icon of the display column of the tableviewer by calling the inner class TableViewerLabelProvider;
	 * 3. Set each column for editing;
	 * 4. Set the column column for sorting information.
	 * 
	 * @param entities
	 */
	public void setTableColumnEntities(TableColumnEntity[] entities) {

		// Fails with an assertion error when entities is null, a sort type is outside 0..2, or
		// sortable and unsortable columns are mixed. The check also sets hasSorters, so it must
		// run before step 4.
		Assert.isTrue(checkTableColumnEntities(entities)); 
		
		this.entities = entities;
		
		//1. Set the title and share of the columns;
		for(int i=0; i < entities.length ;i++){
			// Precondition: the table has no columns yet, so the column created here sits at index
			// i. The column weight is used directly as the pixel width.
			new TableColumn(tableViewer.getTable(), SWT.NONE).setText(entities[i].getTitle());
			tableViewer.getTable().getColumn(i).setWidth(entities[i].getColumnWeight());
		}
		
		//Provide the content of each column in the table.
		//2. Set the text and icon of the display column of the tableviewer by calling the inner class TableViewerLabelProvider;
		provider = new TableViewerLabelProvider();
		tableViewer.setLabelProvider(provider);
		
		//3. Set each column for editing;
		boolean hasEditors = false;
		// Editing is installed only if at least one column has an editor. Columns without one get
		// a null entry in the editor array.
		for(int i=0; i < entities.length; i++ ){
			if( null != entities[i].getCellEditor()){
				hasEditors = true;
			}
		}
		if(hasEditors){
			String[] properties = new String[entities.length];//temp to save
			CellEditor[] cellEditor = new CellEditor[entities.length];
			
			for(int i = 0; i < entities.length; i++){
				// The item name doubles as the column property, which TableViewerModifier uses as
				// a public field name on the element.
				properties[i] = entities[i].getItemName();
				cellEditor[i] = entities[i].getCellEditor();
			}
			tableViewer.setColumnProperties(properties);	
			tableViewer.setCellEditors(cellEditor);
			tableViewer.setCellModifier(new TableViewerModifier());
		}
		
		//4. Set the column column for sorting information.
		if(hasSorters){
			// The constructor only adds header click listeners to the current columns. Each click
			// then installs its own comparator on the viewer.
			new TableViewerSorter();
		}

	}
	
	
	public void setInput(Object input){
		
		tableViewer.setInput(input);
		
	}
	
	/**
	 * Checks the sort settings of the columns:
	 * 1. If the TableColumnEntity array is null, return false;
	 * 2. Every sort type must be 0 (none), STR or NUM, otherwise return false;
	 * 3. Either no column or every column must be sortable, otherwise return false;
	 * 4. If the columns are sortable, sorting is switched on.
	 *     
	 * @param entities
	 * @return
	 */
	private boolean checkTableColumnEntities(TableColumnEntity[] entities){
		
		if(null == entities){
			return false;
		}
		
		//Count the sortable columns
		int num = 0;  
		for(int i=0; i < entities.length ; i++){
			int type = entities[i].getSortType();
			if( type > 0 && type < MAX ){
				num++;
			}else if(type != 0) {
				return false;
			}
		}
		// All or none: for example, 3 columns with 2 sortable gives num = 2, which is neither 0
		// nor 3, so the check fails.
		if(0 != num && entities.length != num ){
			return false;
		}
		
		if(num > 0){
			hasSorters = true;
		}
		
		return true;
		
	}
	
	/**
	 * Inner classes, implement IStructuredcontentprovider;
	 * returns the elements of a List input.
	 */
	public class TableViewerContentProvider implements IStructuredContentProvider{

		/**
		 * Only List inputs produce rows. Any other input, including null, gives an empty table.
		 */
		public Object[] getElements(Object element) {
			if (element instanceof List){
				return ((List)element).toArray();
			}
			return new Object[0]; 
		}
		public void dispose() {

		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
		
	}
	
    /**
     * Inner Class Inner Implement ITableLabel Provider Interface,
     * GetColumn Image (Object element, int columnIndex): Get the image of the cell;
     * getColumnText (Object element, int columnIndex): Get the text content of each cell.
     */
	private class TableViewerLabelProvider implements ITableLabelProvider{

		public Image getColumnImage(Object element, int columnIndex) {
			
			// The image name must be a public field (getField, inherited ones included) holding an
			// Image. Any lookup or cast failure is printed and the cell shows no image.
			String imageItemName = entities[columnIndex].getImageItemName();//This method gets the property name of the image to be displayed.
			if(null == imageItemName ){
				return null;
			}
			try {
				return (Image)element.getClass().getField(imageItemName).get(element);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
			
		}

		public String getColumnText(Object element, int columnIndex) {	
			
			String itemName = entities[columnIndex].getItemName();
			if("".equals(itemName)){
				return "";
			}
			try {
				// getDeclaredField finds only fields declared on the element's own class, not
				// inherited ones. setAccessible lets private fields be read. A missing field or a
				// null value makes the cell text null.
				Field field = element.getClass().getDeclaredField(itemName);
				field.setAccessible(true);
				return field.get(element).toString(); 
			} catch (Exception e) { 
				e.printStackTrace();
			    System.out.print("getColumnText:"+e);
			}
			return null;
		}//End of value acquisition

		public void addListener(ILabelProviderListener listener) {
			
		}
		public void dispose() {
			
		}
		public boolean isLabelProperty(Object element, String property) {
			return false;
		}
		public void removeListener(ILabelProviderListener listener) {
			
		}
		
	}//End of Inner Class
	
	
	private class TableViewerModifier implements ICellModifier {
		
        /**
         * Every column that has a cell editor is editable for every row.
         */
        public boolean canModify(Object element, String property) {
			return true;
		}
        
        public Object getValue(Object element, String property) {
			
        	try {
				// The value handed to the cell editor is the public field rendered as a String.
				return element.getClass().getField(property).get(element).toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		public void modify(Object element, String property, Object value) {

			// The viewer passes the TableItem here, not the model object, so the element is taken
			// from its data. The editor's value is assigned to the field as is, so the field type
			// must accept it.
			TableItem tableItem = (TableItem)element;
			Object entity = tableItem.getData();
			try {
				entity.getClass().getField(property).set(entity, value);
				tableViewer.update(entity, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Sorts the table by the clicked column header
	 *
	 */
	private class TableViewerSorter extends ViewerSorter{
		 
		private int direction = SWT.UP;
		public TableViewerSorter(){
			setSorters();
		}
		
		public void setSorters(){
			
			Table table = tableViewer.getTable();
			int n = table.getColumnCount();
			
			for(int i=0; i < n ; i++){
				TableColumn column = table.getColumn(i);
				column.addSelectionListener(new TableSeletionAdapter());
			}
			
		}
		
        protected int renewSortColumn(TableColumn selectedColumn ){
			
			Table table = tableViewer.getTable();
			int n = table.getColumnCount();
			
			int columnIndex = 0;
			// Linear search for the clicked header. If it is not found, columnIndex ends equal to
			// the column count.
			while( columnIndex < n && !table.getColumn(columnIndex).equals(selectedColumn)) 
				columnIndex++;
			
			TableColumn fore = table.getSortColumn();
			
			// Clicking the current sort column flips the direction; clicking another column
			// restarts at ascending.
			if( (null != fore) && fore.equals(selectedColumn)){
				direction = (SWT.UP != table.getSortDirection())? SWT.UP: SWT.DOWN;
			} else{
				direction = SWT.UP;
			}
			
			table.setSortDirection(direction);
			selectedColumn.setMoveable(true);
			table.setSortColumn(selectedColumn); 
			
			return columnIndex;
		}

        protected ViewerSorter getStringSorter(final int columnIndex ){
			
        	ViewerSorter sorter = new ViewerSorter() {
        		public int compare(Viewer viewer, Object e1, Object e2) {
        			
					String sName1 = provider.getColumnText(e1, columnIndex);
					String sName2 = provider.getColumnText(e2, columnIndex);

					if(null == sName1) sName1 = "";
					if(null == sName2) sName2 = "";
					int iCompare = sName1.compareTo(sName2);

					// direction is read on every compare, so it reflects the latest header click.
					return direction == SWT.UP ? iCompare : -iCompare;
				}  
        	};
        	return sorter;
        }
        
protected ViewerSorter getNumberSorter(final int columnIndex){
	
			ViewerSorter sorter = new ViewerSorter(){
				
				public int compare(Viewer viewer, Object e1, Object e2) {
					
					String sName1 = provider.getColumnText(e1, columnIndex);
					String sName2 = provider.getColumnText(e2, columnIndex);
					
					// The digits before the dot are compared by count first, so "9.5" (1 digit)
					// sorts before "10.2" (2 digits). Equal counts fall back to text order, so
					// "12.25" sorts before "12.5". This holds only for non-negative values without
					// leading zeros.
					if(null == sName1) sName1 = "";
					if(null == sName2) sName2 = "";
					int iDotPosition1 = sName1.indexOf('.');
					int iDotPosition2 = sName2.indexOf('.');
					
					if(-1 == iDotPosition1)
						iDotPosition1 = sName1.length();
					if(-1 == iDotPosition2)
						iDotPosition2 = sName2.length();
					
					int iCompare = 0;
					if(iDotPosition1 > iDotPosition2)
						iCompare = 1;
					else if(iDotPosition1 < iDotPosition2)
						iCompare = -1;
					else
						iCompare = sName1.compareTo(sName2);
					
					return direction == SWT.UP ? iCompare : -iCompare;
				}  
			};
			return sorter;
		}
        
        private class TableSeletionAdapter extends SelectionAdapter{

			public void widgetSelected(SelectionEvent e) {

				// The sort column and direction must be updated before the comparator is
				// installed, because setSorter re-sorts at once.
				int currentColumn = renewSortColumn((TableColumn)e.widget); 
				int sortType = entities[currentColumn].getSortType(); 
				
				switch( sortType ){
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
		}
}

}
