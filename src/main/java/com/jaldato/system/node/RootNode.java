/*
 * Top tree node with a constant label and client icon; sort delegates to TreeNodeSorter, and
 * accept dispatches a visitor to visitRootNode after rejecting null with an Eclipse assertion.
 */
package com.jaldato.system.node;

import com.jaldato.common.util.Visitor;
import com.jaldato.ipsan.console.resource.images.ImageResource;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.ipsan.console.util.TreeNodeSorter;

import org.eclipse.core.runtime.Assert;

//存储设备根节点
public class RootNode extends TreeNode {
	//构造方法
	public RootNode(TreeNode parent) {
		super("存储设备",parent);
		this.data = "control_name";
		//设置节点图标
		this.image = ImageResource.getImage("client.gif");
	}
	
	@Override
	public void sort() {
		TreeNodeSorter.sort(children);
	}

	@Override
	public void accept(Visitor visitor)
	{
		Assert.isNotNull(visitor);
		visitor.visitRootNode(this);
	}
}
