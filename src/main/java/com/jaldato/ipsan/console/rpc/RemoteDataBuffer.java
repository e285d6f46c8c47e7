/*
 * Carries a byte array and a length for remote data.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * 远程数据缓冲区
 */
public class RemoteDataBuffer implements Serializable {

	/**
	 * 0x4000 is 16384 bytes; only the field initializer and no-argument path guarantee an array of
	 * this size.
	 */
	public static final int DATA_BUFFER_SIZE = 0x4000;		/**< 数据缓存大小 */
	public long bytes;          /**< 数据长度 */
	public byte[] data = new byte[DATA_BUFFER_SIZE];

	/**
	 * 构造函数
	 * 
	 * @param bytes 
	 * 			数据长度
	 * @param data 
	 * 			数据缓存
	 */
	public RemoteDataBuffer(long bytes, byte[] data) {
		super();
		// The stored array may differ in length from DATA_BUFFER_SIZE and from bytes.
		this.bytes = bytes;
		this.data = new byte[RemoteDataBuffer.DATA_BUFFER_SIZE];
		this.data = data;
	}

	/**
	 * 空构造函数
	 */
	public RemoteDataBuffer() {
		super();
	}

}
