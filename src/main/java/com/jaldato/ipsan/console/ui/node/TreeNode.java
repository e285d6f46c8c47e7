package com.jaldato.ipsan.console.ui.node;

import com.jaldato.common.util.Visitor;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.system.node.ServerNode;

import java.util.ArrayList;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.graphics.Image;

/**
 * TreeNode是实现树形结构的基础
 * 
 * 
 */
public class TreeNode implements ITreeEntry {
	/**
	 * 树节点的主名称
	 */
	public String name;
	
	/**
	 * 树节点的全名，由树节点主名称和服务器地址组成，例如: name [address]
	 */
	public String serNodeFullName;
	/**
	 * 树节点的数据
	 */
	public String data;
	/**
	 * 子节点集合
	 */
	public ArrayList<TreeNode> children = new ArrayList<TreeNode>();
	/**
	 * 父节点
	 */
	public TreeNode parent;
	/**
	 * 树节点图标的样式
	 */
	public int imageStyle;
	/**
	 * 节点在树上的位置
	 */
	public int position = 0;
	/**
	 * 树节点的图标
	 */
	public Image image;
	
	private String serverAddress;

	/**
	 * 创建一个树节点 TreeNode。
	 * 
	 * @param name
	 *            节点名称
	 * @param parent
	 *            父节点
	 */
	public TreeNode(String name, TreeNode parent) {
		// A null children list leaves the field on its own empty list.
		this(name, parent, null);
	}

	/**
	 * 创建一个树节点 TreeNode，并且将children作为
	 * TreeNode.children成员变量的初始内容。
	 * 
	 * @param name
	 *            节点名称
	 * @param parent
	 *            父节点
	 * @param children
	 *            子节点集合
	 */
	public TreeNode(String name, TreeNode parent, ArrayList<TreeNode> children) {
		this.name = name;
		this.parent = parent;
		// The passed list is kept as is, not copied, so later changes by the caller show up in
		// this node.
		if (null != children) {
			this.children = children;
		}
	}

	/**
	 * 用指定父节点创建一个子节点
	 * 
	 * @param parent
	 *            父节点
	 * @param position
	 *            子节点位置
	 */
	public TreeNode(TreeNode parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	/**
	 * 创建一个子节点
	 * 
	 * @param parent
	 *            父节点
	 * @param name
	 *            子节点名称
	 * @param position
	 *            子节点位置
	 */
	public TreeNode(TreeNode parent, String name, int position) {
		this.parent = parent;
		this.name = name;
		this.position = position;
	}
	/**
	 * 设置树节点的名称
	 * 
	 * @param name
	 *            节点名称
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * 获取树节点的名称
	 * 
	 * @return 节点名称
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置子节点集合
	 * 
	 * @param list
	 *            子节点集合
	 */
	public void setChildren(ArrayList<TreeNode> list) {
		// Replaces the list reference. A null list here makes later addChild, removeChild and
		// removeAll throw.
		this.children = list;
	}

	/**
	 * 获得子节点集合
	 * 
	 * @return 子节点集合
	 */
	public ArrayList<TreeNode> getChildren() {
		return children;
	}
	/**
	 * 添加子节点
	 * 
	 * @param child
	 *            子节点
	 */
	public void addChild(TreeNode child) {
		// ServerNode children are only appended. Other children also trigger sort(), which does
		// nothing in this class, so order stays insertion order unless a subclass overrides it.
		children.add(child);
		if(!(child instanceof ServerNode))
			sort();
	}
	/**
	 * 移除子节点
	 * 
	 * @param child
	 *            子节点
	 */
	public void removeChild(TreeNode child) {
		// Removes the first element equal to child. TreeNode does not override equals, so this
		// matches the same instance.
		children.remove(child);
	}
	/**
	 * 清空子节点集合
	 */
	public void removeAll() {
		children.clear();
	}

	/**
	 * 设置父节点
	 * 
	 * @param parent
	 *            父节点
	 */
	public void setParent(TreeNode parent) {
		this.parent = parent;
	}
	/**
	 * 获取父节点
	 * 
	 * @return 父节点
	 */
	public TreeNode getParent() {
		return parent;
	}
	/**
	 * 设置节点的数据
	 * 
	 * @param data
	 *            节点的数据
	 */
	public void setData(String data) {
		this.data = data;
	}
	/**
	 * 获取节点的数据
	 * 
	 * @return 节点的数据
	 */
	public String getData() {
		return data;
	}

	/**
	 * 对子节点排序
	 */
	public void sort() {
	}


	/**
	 * 设置显示图标的样式
	 * 
	 * @param style
	 *            显示图标的样式
	 */
	public void setImageStyle(int style) {
		this.imageStyle = style;
	}
	/**
	 * 获取图标的显示样式
	 * 
	 * @return 显示图标的样式
	 */
	public int getImageStyle() {
		return imageStyle;
	}

	/**
	 * 设置节点位置
	 * 
	 * @param position
	 *            节点位置
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * 获取节点位置
	 * 
	 * @return 节点位置
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * 复制树节点
	 * 
	 * @return 名称相同并复制成功时为true，否则为false
	 * @param sourceNode
	 *            复制的树节点
	 */
	public boolean copy(TreeNode sourceNode) {
		// 名字一致才为同一个节点
		if (name.equals(sourceNode.getName())) {
			// Requires a non-null name on this node. Only image, imageStyle and position are taken
			// over; name, data, children and parent stay unchanged.
			image = sourceNode.image;
			imageStyle = sourceNode.imageStyle;
			position = sourceNode.position;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 设置节点的图标
	 * 
	 * @param image
	 *            节点图标
	 */
	public void setImage(Image image) {
		this.image = image;
	}
	/**
	 * 获取节点的图标
	 * 
	 * @return 节点图标
	 */
	public Image getImage() {
		return image;
	}

	/**
	 * 创建子节点集合
	 * 
	 * @return 子节点集合
	 */
	public ArrayList<TreeNode> createChildren() {
		ArrayList<TreeNode> list = new ArrayList<TreeNode>();
		return list;
	}

	/**
	 * 获取当前选择的树节点
	 * 
	 * @return 当前选择的树节点
	 */
	public static TreeNode getCurNode() {
		// Returns null when nothing is selected. The first selected element must be a TreeNode or
		// the cast throws.
		IStructuredSelection selection = (IStructuredSelection) Main.tv_storage.getSelection();
		TreeNode node = (TreeNode) selection.getFirstElement();
		return node;
	}
	
	public void accept(Visitor v){
		
	}
	public String getServerAddress() {
		return serverAddress;
	}
	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}
	public String getServerNodeFullName(){
		serNodeFullName = this.name + " [" + serverAddress + "]";
		return serNodeFullName;
		
	}
	
}
