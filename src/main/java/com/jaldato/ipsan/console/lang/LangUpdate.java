/*
 * Re-applies the current locale's strings to the console's SWT widgets and to its storage tree.
 * updateLanguage walks the main shell, every shell it owns and the tree viewer.
 * updateLanguageForControl recurses through menus, items and composites and hands each widget to
 * updateControlText, which looks up a translation using the widget's data as a String key. Tree
 * nodes go through updateLanguageForArrayList and updateListNodeText in the same way, and the
 * viewer is then refreshed. Every level prints and swallows its exceptions, so a failing widget
 * keeps its old text while the walk carries on with its siblings.
 */
package com.jaldato.ipsan.console.lang;

import com.jaldato.console.ConsoleSpec;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.system.node.RootNode;

import java.util.ArrayList;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Decorations;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.Widget;

public class LangUpdate
{
	private LangUpdate()
	{
	}

	/*
	 * 依次更新主窗体和其所属的各级控件，以及所有子窗体和其所属的各级控件的语言
	 */
	public static void updateLanguage()
	{
		// 存在壳主窗体为空的情况，因此需要进行判断
		updateLanguageForControl(Main.mainShell);
		// 主标题
		Main.mainShell.setText(ConsoleSpec.getLocaleProperty("console_full_name"));
		// Shells owned by the main shell are walked exactly like the main shell, so their texts
		// and menu bars change too.
		int n = Main.mainShell.getShells().length;
		for (int i = 0; i < n; i++)
		{
			updateLanguageForControl(Main.mainShell.getShells()[i]);
		}
		// 主树形视图的数据也需要更新
		updateLanguageForView(Main.tv_storage);
	}

	/*
	 * 控件显示语言更新
	 * 1。文本等内容更新
	 * 2。菜单更新
	 * 3。子控件更新
	 */
	private static void updateLanguageForControl(Widget widget)
	{
		// 1。过滤
		if (widget == null || widget.isDisposed())
		{
			return;
		}
		// 语言更新过程出现异常也沿用当前语言（非国际化内容出现异常）
		try
		{
			// 2。更新当前节点原始数据对应（文本/id/名字等）的语言
			updateControlText(widget);
			// 3。终止条件定义
			if (widget instanceof Menu)
			{
				// A menu's text lives in its items, and each item may own a cascade submenu, so
				// recursion continues through the items and stops here.
				Menu menu = (Menu) widget;
				MenuItem[] menuItems = menu.getItems();
				for (int i = 0; i < menuItems.length; i++)
				{
					updateLanguageForControl(menuItems[i]);
				}
				return;
			}
			else if (widget instanceof Item)
			{
				// MenuItem和TabItem来自同一个祖先，有时候需要重复处理相同的对象
				if (widget instanceof MenuItem)
				{
				// A submenu is reached only through getMenu; for a plain item this is null, and
				// the recursive call returns at its null check.
				MenuItem menuItem = (MenuItem) widget;
				Menu menu = menuItem.getMenu();
				updateLanguageForControl(menu);
				}
				if (widget instanceof TabItem)
				{
					// 需要更新内容的控件
					TabItem tabitem = (TabItem) widget;
					// A tab's page is a separate control reached only through getControl; a tab
					// without a page gives null, which the recursive call ignores.
					updateLanguageForControl(tabitem.getControl());
				}
				return;
			}
			else if (!(widget instanceof Composite))
			{
				// Non-composite controls such as Button or Label have no children, so the text set
				// by updateControlText is all that changes for them.
				return;
			}
			else if (widget instanceof Tree)
			{
				// 树形菜单的名字在RootNode的刷新过程中会重新赋值

				return;
			}
			// 如果下面都不满足条件，则表达为控件模型的根节点
			Composite group = (Composite) widget;
			// 4。对此控件的所有子节点进行处理
			updateLanguageForControl(group.getMenu());
			// For a composite the popup menu is visited first, then the children, then the menu
			// bar for a Decorations such as a Shell, or the tab items for a TabFolder.
			Control[] controls = group.getChildren();
			for (int i = 0; i < controls.length; i++)
			{
				updateLanguageForControl(controls[i]);
			}
			if (widget instanceof Decorations)
			{
				Decorations decorations = (Decorations) widget;
				updateLanguageForControl(decorations.getMenuBar());
			}
			else if (widget instanceof TabFolder)
			{
				TabFolder tabFolder = (TabFolder) widget;
				TabItem[] tabItems = tabFolder.getItems();
				for (int i = 0; i < tabItems.length; i++)
				{
					updateLanguageForControl(tabItems[i]);
				}
			}
		}
		catch (Exception e)
		{
			// Only the rest of this widget's subtree is abandoned; the caller's loop goes on,
			// because each recursive call catches its own exceptions.
			e.printStackTrace();
		}
	}

	private static void updateLanguageForView(Viewer viewer)
	{
		if (viewer == null)
		{
			return;
		}
		try
		{
			// The input must be a list of top-level TreeNode objects; any other type makes the
			// cast throw, the exception is printed and refresh is skipped.
			if (viewer instanceof TreeViewer)
			{
				// 通过由去的原始数据传递的list来进行线索的控制，id或者name等
				@SuppressWarnings("unchecked")
				ArrayList<TreeNode> list = (ArrayList<TreeNode>) ((TreeViewer)viewer).getInput();
				for(int i=0;i<list.size();i++){
					updateLanguageForArrayList(list.get(i));

				}
			}
			// Names were changed only in the node model, so the viewer re-reads them here to show
			// the new text.
			viewer.refresh();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Depth-first: a node is renamed before its children. updateListNodeText catches its own
	 * errors, so only a failure in getChildren, such as a null child list, stops this branch.
	 */
	private static void updateLanguageForArrayList(TreeNode node)
	{
		if(node == null){
			return;
		}
		try{
			// 3。更新当前节点原始数据对应的语言
			updateListNodeText(node);
			// 4。遍历所有的子节点，分别进行更新
			ArrayList<TreeNode> nodelist = node.getChildren();
			for(int i=0;i<nodelist.size();i++){
				updateLanguageForArrayList(nodelist.get(i));
			}
		}
		catch (Exception e)
		{
			// 所有的更改都在try...catch语句内，任何执行过程中的异常，都应当保持当前原始语言
			e.printStackTrace();
		}

	}
	/*
	 * 控件中文字列表更新
	 * 1。空值/异常保持
	 */
	private static void updateControlText(Widget widget)
	{
		// 1。过滤
		if (widget == null || widget.isDisposed())
		{
			return;
		}
		// 语言更新过程出现异常也沿用当前语言（非国际化内容出现异常）
		try
		{
			// 2。尝试进行语言的更新操作
			// 2.1 所有控件都判断一次，如果有tip则更新
			if (widget.getData() == null)
			{
				// Widgets without data keep their text. The data, cast to String, is the message
				// key for every lookup below; non-String data makes the cast throw, and the
				// exception is caught.
				return;
			}
			if (widget instanceof Control)
			{
				Control control = (Control) widget;
				String tooltiptext = control.getToolTipText();
				// Only controls that already show a tooltip get a new one; for data
				// "main.button.add" the key looked up is "main.button.add.tooltip".
				if (tooltiptext != null)
				{
					// 特殊处理
					String tooltipkey = (String) control.getData() + ".tooltip";
					control.setToolTipText(LangMessages.getString(tooltipkey));
				}
			}
			// The tooltip step has already run for every control; widgets matching none of the
			// branches below keep their text.
			if (widget instanceof Decorations)
			{
				Decorations decorations = (Decorations) widget;
				decorations.setText(LangMessages.getString((String) decorations.getData()));
				return;
			}
			else if (widget instanceof Item)
			{
				Item item = (Item) widget;
				item.setText(LangMessages.getString((String) item.getData()));
				return;
			}	// 更新Button内的字符串
			else if(widget instanceof Button){
				Button button = (Button)widget;
				button.setText(LangMessages.getString((String)button.getData()));
				return ;
			}
			else if (widget instanceof Label)
			{
				// 特殊处理
				Label label = (Label) widget;
				// An empty translation is ignored, so the label keeps its current text.
				String value = LangMessages.getString((String) label.getData());
				// 目前需要更新中文内容的label均不应有空字符串，因此在此将空字符串过滤，需要更新为空的控件单独处理
				if (value.isEmpty())
				{
					return;
				}
				// The server label keeps everything after its first colon and replaces only the
				// prefix: text "Srv:node1" with translation "Server:" becomes "Server:node1". Text
				// without a colon is left unchanged.
				if (!((String) label.getData()).equals("main.label.server"))
				{
					label.setText(value);
				}
				else
				{
					// 去掉前面的特定字符串
					String text = label.getText();
					int num = text.indexOf(":");
					if (num >= 0)
					{
						text = text.substring(num + 1);
						label.setText(value + text);
					}
				}
				return;
			} else if (widget instanceof Group) {
                Group group = (Group) widget;
                String value = LangMessages.getString((String) group.getData());
                group.setText(value);
                return;
            }
		}
		catch (Exception e)
		{
			// 所有的更改都在try...catch语句内，任何执行过程中的异常，都应当保持当前原始语言
			e.printStackTrace();
		}
	}

	/*
	 * 更新列表节点文字的多语言
	 * 1。空值/异常保持
	 */
	private static void updateListNodeText(TreeNode node)
	{
		if (node == null)
		{
			return;
		}
		// 语言更新过程出现异常也沿用当前语言（非国际化内容出现异常）
		try
		{
			// 2。尝试进行语言的更新操作
			if (node.getData() == null)
			{
				// Nodes without a data key keep their name.
				return;
			}
			// 特殊处理根节点
			if (node instanceof RootNode)
			{
				// The root node's name comes from the console spec property control_name instead
				// of the message bundle.
				node.setName(ConsoleSpec.getLocaleProperty("control_name"));
				return;
			}
			node.setName(LangMessages.getString(node.getData()));
		}
		catch (Exception e)
		{
			// 所有的更改都在try...catch语句内，任何执行过程中的异常，都应当保持当前原始语言
			e.printStackTrace();
		}
	}

}
