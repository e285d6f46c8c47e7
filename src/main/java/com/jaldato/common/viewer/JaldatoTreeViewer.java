package com.jaldato.common.viewer;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * A tree-structure based viewer.<br> A tree viewer takes structured information
 * in the form of a tree (defined by a tree node) and displays it in a SWT Tree.
 */
public class JaldatoTreeViewer extends TreeViewer {
	
	/**
	 * Creates a tree viewer on a newly-created tree control under the given
	 * parent. The tree control is created using the SWT style bits
	 * <code>MULTI, H_SCROLL, V_SCROLL,</code> and <code>BORDER</code>. The
	 * viewer has no input, no content provider, a default label provider, no
	 * sorter, and no filters.
	 *
	 * @param parent
	 *            the parent control
	 */
	public JaldatoTreeViewer(Composite parent) {
		super(parent);
	}
	
	/**
	 * Creates a tree viewer on a newly-created tree control under the given
	 * parent. The tree control is created using the given SWT style bits. The
	 * viewer has no input, no content provider, a default label provider, no
	 * sorter, and no filters.
	 *
	 * @param parent the parent control
	 * @param style the SWT style bits used to create the tree.
	 */
	public JaldatoTreeViewer(final Composite parent, int style) {
		super(parent, style);
	}	
	
	/**
	 * Creates a tree viewer on the given tree control. The viewer has no input,
	 * no content provider, a default label provider, no sorter, and no filters.
	 *
	 * @param tree the tree control
	 */
	public JaldatoTreeViewer(Tree tree) {
		super(tree);
	}
	
	/**
	 * Public overload of the viewer's protected createChildren(Widget). It lets code outside the
	 * viewer force the child items of a given item to be created.
	 */
	public void createChildren(TreeItem item) {
		super.createChildren(item);
	}	
}
