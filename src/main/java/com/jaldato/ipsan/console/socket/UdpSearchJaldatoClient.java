/*
 * Finds servers on a subnet by UDP broadcast. run derives the broadcast address from ip and mask
 * and sends a fixed text datagram to SWGlobalConstant.JALDATO_GUI_UTIL_PORT. It then records each
 * reply's sender address and text in serverList until a receive times out, and repeats this
 * send-and-collect round twice. While a scan runs, the lock flag is set and getBroadcaseIpSet
 * returns null. Callers therefore run the task on another thread and poll for the list.
 */
package com.jaldato.ipsan.console.socket;

import com.jaldato.ipsan.console.rpc.SWGlobalConstant;
import com.jaldato.ipsan.console.util.IPUtility;
import com.jaldato.system.entity.TableServerScanResultEntity;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class UdpSearchJaldatoClient implements Runnable {

	/**
	 * Each round ends only when a receive waits this long in vain, so a scan of two rounds takes
	 * at least about 4000 ms.
	 */
	private static final int TIME_OUT = 2000; // 超时时间
	private static final int MAX_TRIES = 2; // 最大尝试次数
	/**
	 * Replies longer than 255 bytes are cut to this length.
	 */
	private static final int RECEIVE_MESSAG_MAX_LENGTH = 255; //接收消息的最大长度
	
	private int lock = 0;//0解锁，1加锁
	private List<TableServerScanResultEntity> serverList = new ArrayList<TableServerScanResultEntity>();
	private String ip = null;
	private String mask = null;
	private DatagramSocket socket = null;
	
	//构造函数，需要传入要查阅的广播域
	public UdpSearchJaldatoClient(String ip, String mask){
		this.ip = ip;
		this.mask = mask;
	}
	
	//根据ip和mask获取广播地址
	private String getBroadcastIp(){
		String brdAddrString = null;

		if (!IPUtility.isValidIP(ip) || !IPUtility.isValidMask(mask)){
			return null;
		}

		long tempIp = IPUtility.ipToLong(ip);
		long tempMask = IPUtility.ipToLong(mask);
		long tempbrdAddr = tempIp | (~tempMask);
		
		brdAddrString = IPUtility.longToIP(tempbrdAddr);
		
		return brdAddrString;
		
	}
	
	//将返回得到的字节数组中所表示的String转换出来
	private String transByteData2String(byte[] data){
		// Counts the non-zero bytes anywhere in the buffer and decodes that many leading bytes
		// with the platform charset. Example: the reply "abc" in a zero-filled 255-byte buffer
		// gives i = 3 and the string "abc".
		int i = 0;
		for (byte b : data){
			if (0 != b){
				i++;
			}
		}
		return new String(data, 0, i);
	}

	//添加服务器到serverList中
	public boolean addServerList(String serverIp, String serverName){
		
		// Returns true only when the entry is added. Null values, an IP already in the list (such
		// as a repeat reply in the second round) and an empty name are all rejected.
		if (null == serverIp || null == serverName){
			return false;
		}
		
		for (TableServerScanResultEntity item : serverList){
			if (serverIp.equals(item.getServerIP())){
				return false;
			}
		}
		
		if(serverName.isEmpty())
		{
			return false;
		}
		
		TableServerScanResultEntity item = new TableServerScanResultEntity(serverIp,serverName);
		
		serverList.add(item);
		return true;
	}
	
	//拿到广播得到的serverList，如果serverList被锁，则返回null
	public List<TableServerScanResultEntity> getBroadcaseIpSet()
	{
		// Outside a scan this returns the live list object that the next scan clears and refills.
		if (isLock()){
			return null;
		}
			
		return serverList;
	}


	public void run() {
		// When ip or mask is invalid, run returns before locking, and the previous results stay in
		// place.
		String broadcastIp = getBroadcastIp();
		//如果计算出错则直接返回
		if (null == broadcastIp){
			return;
		}
		
		//上锁
		lock();
		
		try 
		{
			//创建socket
			socket = new DatagramSocket();
			// The timeout makes receive throw SocketTimeoutException, an IOException, and that
			// exception is what ends each round.
			socket.setSoTimeout(TIME_OUT); //设置阻塞时间
			socket.setBroadcast(true); // 设置广播
		} 
		catch (SocketException e1) 
		{
			e1.printStackTrace();
			unLock();
			return;
		}

		InetAddress srvAddress = null;
		try 
		{
			srvAddress = InetAddress.getByName(broadcastIp);
		} 
		catch (UnknownHostException e1) 
		{
			e1.printStackTrace();
			unLock();
			return;
		}

		//客户端发出消息
		final byte[] bytesToSend = "jaldato vx1600".getBytes();//组装发送的信息
		DatagramPacket sendPacket = new DatagramPacket(bytesToSend, bytesToSend.length, srvAddress, SWGlobalConstant.JALDATO_GUI_UTIL_PORT);	
		// Previous results are dropped only after locking, so readers get null rather than a
		// half-filled list.
		serverList.clear();
		
		// Only the IOException increments tries, and every round ends with one, so the loop sends
		// the broadcast twice.
		int tries = 0;//计数器
		do
		{
			try
			{
				//发送
				socket.send(sendPacket);
				
				DatagramPacket receivePacket = null;
				// 持续接收应答，直到接收超时抛出异常
				do{

					// A fresh zero-filled buffer is used for each receive, so no stale bytes from
					// an earlier, longer reply reach transByteData2String.
					receivePacket = new DatagramPacket(new byte[RECEIVE_MESSAG_MAX_LENGTH], RECEIVE_MESSAG_MAX_LENGTH);
					//接收
					socket.receive(receivePacket);
					
					// The sender's address serves as the server IP key, and the reply text serves
					// as its name.
					addServerList(receivePacket.getAddress().getHostAddress(), transByteData2String( receivePacket.getData()));

				}while (null != receivePacket.getAddress());

			}
			catch (IOException e)
			{
				tries++;
			}
			
		}while (tries < MAX_TRIES);
		
		//中断套接字
		socket.close();
		
		//解锁
		unLock();
	}
	
	public synchronized void lock(){
		lock = 1;
	}
	
	public synchronized void unLock(){
		lock = 0;
	}
	
	public synchronized boolean isLock(){
		return 1 == lock;
	}
}
