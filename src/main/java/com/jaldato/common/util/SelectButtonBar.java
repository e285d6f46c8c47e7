package com.jaldato.common.util;

import com.jaldato.ipsan.console.lang.LangMessages;

import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/*
 * A utility class to create Select All and Deselect All buttons
 * 
 * The selection buttons are used to select/deselect table items. Listeners
 * can be passed in from outside; if none are given, default listeners that
 * check/uncheck all items of the CheckboxTableViewer are used.
 */
public class SelectButtonBar {
	private Button selectAllButton = null;

	private Button deselectAllButton = null;

	/**
	 * Both buttons get the default check-all and uncheck-all listeners for ctv.
	 */
	public SelectButtonBar(Composite parent, CheckboxTableViewer ctv) {
		this(parent, ctv, null, null);
	}

	/*
	 * Create Select All and Deselect All Button; listener parameters from
	 * outside are recommended
	 */
	public SelectButtonBar(Composite parent, CheckboxTableViewer ctv,
			SelectionListener selectListener,
			SelectionListener disSelectListener) {
		// Select All is created first, so it comes before Deselect All among the parent's
		// children.
		createSelectAllButton(parent, ctv, selectListener);

		createDeselectAllButton(parent, ctv, disSelectListener);
	}

	private void createSelectAllButton(Composite parent,
			CheckboxTableViewer ctv, SelectionListener selectListener) {
		selectAllButton = new Button(parent, SWT.NONE);
		selectAllButton.setText(LangMessages.getString("button.selectall")); //$NON-NLS-1$
		// A null listener falls back to one that checks every item of ctv; with a null ctv that
		// default does nothing.
		if (null == selectListener) {
			selectListener = JaldatoListner.getSelectButtonListner(true, ctv);
		}
		selectAllButton.addSelectionListener(selectListener);
	}

	private void createDeselectAllButton(Composite parent,
			CheckboxTableViewer ctv, SelectionListener deselectionListener) {
		deselectAllButton = new Button(parent, SWT.NONE);
		deselectAllButton.setText(LangMessages.getString("button.deselectall")); //$NON-NLS-1$
		// A null listener falls back to one that unchecks every item of ctv.
		if (null == deselectionListener) {
			deselectionListener = JaldatoListner
					.getSelectButtonListner(false, ctv);
		}
		deselectAllButton.addSelectionListener(deselectionListener);
	}

	public Button getSelectAllButton() {
		return selectAllButton;
	}

	public Button getDeselectAllButton() {
		return deselectAllButton;
	}

}
