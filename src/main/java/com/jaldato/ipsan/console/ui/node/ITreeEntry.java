package com.jaldato.ipsan.console.ui.node;

import java.util.ArrayList;

/**
 * 管理树上元素的接口
 * 
 */
public interface ITreeEntry {

	/**
	 * 设置名称
	 * 
	 * @param name
	 *            名称
	 */
	public void setName(String name);

	/**
	 * 获取名称
	 * 
	 * @return 名称
	 */
	public String getName();

	/**
	 * 设置子节点集
	 * 
	 * @param list
	 *            子节点集
	 */
	public void setChildren(ArrayList<TreeNode> list);


	/**
	 * 获取子节点集合
	 * 
	 * @return 子节点集合
	 */
	public ArrayList getChildren();
	
	/**
	 * 添加子节点
	 * 
	 * @param child
	 *            子节点
	 */
	public void addChild(TreeNode child);
	
	/**
	 * 移除子节点
	 * 
	 * @param child
	 *            子节点
	 */
	public void removeChild(TreeNode child);
	
	/**
	 * 清空子节点
	 */
	public void removeAll();

	/**
	 * 设置父节点
	 * 
	 * @param parent
	 *            父节点
	 */
	public void setParent(TreeNode parent);

	/**
	 * 获取父节点
	 * 
	 * @return 父节点
	 */
	public TreeNode getParent();
	
	/**
	 * 设置存储的数据
	 * 
	 * @param data
	 *            数据
	 */

	public void setData(String data);
	
	/**
	 * 获取存储的数据
	 * 
	 * @return 数据
	 */
	public String getData();
	
	/**
	 * 对子节点进行排序
	 */
	public void sort();
	
	/**
	 * 设置显示图标的样式
	 * 
	 * @param style
	 *            图标样式
	 */
	public void setImageStyle(int style);
	
	/**
	 * 获取显示图标的样式
	 * 
	 * @return 图标样式
	 */
	public int getImageStyle();
	
	/**
	 * 复制一个节点
	 * 
	 * @return true 复制成功
	 * @param sourceNode
	 *            源节点
	 */
	public boolean copy(TreeNode sourceNode);
}
