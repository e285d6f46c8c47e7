/*
 * Single-byte command codes and connection settings for the control socket that Cconn opens to the
 * device server. Cconn sends Lookup and Quit, answers Ready with ReadyAck, and treats Overflow and
 * Conflict as refusals.
 */
package com.jaldato.ipsan.console.rpc;

public class SoProtocol {
	public static final String DefaultHostname = "192.168.0.1";
	public static final int Port = 1098;
	public static final int Liveness = 1;
	public static final int Timeout = 5;
	
	/**
	 * Casting from int keeps only the low eight bits, so these codes are negative byte values and
	 * must be compared as bytes, as Cconn's switch does.
	 */
	public static final byte Ready = (byte)(0xE0);
	public static final byte Quit = (byte)(0xD0);
	public static final byte Overflow = (byte)(0xC0);
	public static final byte Conflict = (byte)(0xC1);
	public static final byte LimitUpdate = (byte)(0xC2);
	public static final byte Lookup = (byte)(0xB0);
	public static final byte Ping = (byte)(0xA0);
	
	/* Acknowledgements */
	public static final byte ReadyAck = (byte)(0xE1);
	public static final byte QuitAck = (byte)(0xD1);
	public static final byte PingAck = (byte)(0xA1);
	
	/* Sock Error */
	public static final byte SocketError = (byte)(0xFE);
}
