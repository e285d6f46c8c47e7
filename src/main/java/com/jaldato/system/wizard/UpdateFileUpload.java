/*
 * Wizard page that lets the user pick an update file with a native open dialog and shows the
 * chosen path in a read-only text field. The page starts incomplete and becomes complete only when
 * the dialog returns a path, so Next stays disabled until then. The title and message accessors
 * are overridden to store and return this page's own fields. Because the constructor calls
 * setTitle and setMessage, those calls reach the overrides.
 */
package com.jaldato.system.wizard;

import com.jaldato.ipsan.console.lang.LangMessages;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class UpdateFileUpload extends WizardPage {

    public Text txtUpdateFile;
    private String title;
    private String message;
    protected int position = 0;

    public UpdateFileUpload(String pageName, String title, String message) {
        super(pageName);
        this.title = title;
        this.message = message;
        this.setTitle(title);
        this.setMessage(message);
        // Next stays disabled until browseButtonEvent receives a path from the file dialog.
        this.setPageComplete(false);
    }

    public void createControl(Composite parent) {
        // create control
        Composite topcomp = new Composite(parent, SWT.NONE);
        // Three columns hold the label, the path field and the Browse button in one row. The
        // warning label above them spans all three.
        GridLayout glTopcomp = new GridLayout(3, false);
        glTopcomp.verticalSpacing = 10;
        glTopcomp.marginLeft = 90;
        glTopcomp.marginRight = 90;
        topcomp.setLayout(glTopcomp);

        Label lbWarning = new Label(topcomp, SWT.NONE);
        lbWarning.setText(LangMessages.getString("wizardpageraidupdatesettings.label1.text"));
        lbWarning.setForeground(new Color(Display.getCurrent(), 255, 0, 0));
        GridData gdWarningLabel = new GridData();
        gdWarningLabel.horizontalSpan = 3;
        lbWarning.setLayoutData(gdWarningLabel);

        Label lblSelectFile = new Label(topcomp, SWT.NONE);
        lblSelectFile.setText(LangMessages.getString("wizardpageraidupdatesettings.lblselectfile.text"));

        txtUpdateFile = new Text(topcomp, SWT.BORDER);
        GridData gdText = new GridData();
        gdText.widthHint = 150;
        txtUpdateFile.setLayoutData(gdText);
        // Read-only, so the path can only be set through the Browse dialog.
        txtUpdateFile.setEditable(false);

        Button bnBrowse = new Button(topcomp, SWT.NONE);
        bnBrowse.setText(LangMessages.getString("button.browse"));
        bnBrowse.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                browseButtonEvent();
            }

        });

        this.setControl(topcomp);

    }

// getter and setter
    public String getUpdateFile() {
        // Returns an empty string until a file is chosen. createControl must have run first,
        // because txtUpdateFile is created there.
        return txtUpdateFile.getText();
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

// user event
    private void browseButtonEvent() {
        FileDialog fd = new FileDialog(this.getShell(), SWT.OPEN);
        // open returns null when the dialog is cancelled, and then neither the field nor page
        // completion changes.
        String file = fd.open();
        if (file != null) {
            txtUpdateFile.setText(file);
            setPageComplete(true);
        }
    }

    public boolean canFlipToNextPage() {
        // Needs both a non-empty path and a completed page.
        if (txtUpdateFile.getText().isEmpty() == false && this.isPageComplete()) {
            return true;
        } else {
            return false;
        }
    }
}
