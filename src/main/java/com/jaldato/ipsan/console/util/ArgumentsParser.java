package com.jaldato.ipsan.console.util;

import java.util.Properties;

/**
 * 
 * 参数解析
 */
public class ArgumentsParser {
	
	/**
	 * 
	 * 方法名  解析参数
	 * @param argument 参数
	 * @param argsValue 键值对
	 * @return 解析成功为null，否则为错误信息
	 */
	public static String parse(String argument, Properties argsValue) {

		// Null input returns an error message instead of throwing. The two messages differ only by
		// the trailing period.
		if (argument == null) {
			return "Null reference."; //$NON-NLS-1$
		}

		if (argsValue == null) {
			return "Null reference"; //$NON-NLS-1$
		}

		// Support property like: -Dkey=value
		if (argument.startsWith("-D")){ //$NON-NLS-1$
			String str = argument.substring(2);
			// "-Da=b=c" stores a→b and drops the rest. "-Dkey=" splits to one part and is
			// rejected.
			String[] pair = str.split("="); //$NON-NLS-1$
			if (pair == null || pair.length < 2 || pair[0].isEmpty() || pair[1].isEmpty()){
				return "Unrecognized argument format."; //$NON-NLS-1$
			}
			
			argsValue.put(pair[0], pair[1]);
			return null;
			
		}
		// Support flag only like: -outputAppInfo, stored with value "true".
		else if(argument.startsWith("-")) { //$NON-NLS-1$ 

			String str = argument.substring(1);
			// A bare "-", and any argument not starting with "-", ends in the error below.
			if (!str.isEmpty()){
				argsValue.put(str, "true"); //$NON-NLS-1$
				return null;
			}
		}

		return "Unrecognized argument format."; //$NON-NLS-1$
	}

	/**
	 * 
	 * 方法名  解析参数
	 * @param args 字符串参数
	 * @param appProp 键值对
	 * @throws Exception 抛出异常
	 */
	public static void parseMainArgs(String[] args, Properties appProp) throws Exception{
		if(args ==null) {
			return;
		}
		String res;
		for(int i=0; i<args.length; i++) {
			// Stops at the first bad argument. Arguments before it have already been stored in
			// appProp.
			res = parse(args[i], appProp);
			if(res != null) {
				throw new Exception("Arguments parse error: " + res);
			}
		}
		return;
	}

	/**
	 * 
	 * 方法名  获取值
	 * @param key key
	 * @param appArgs 属性集合
	 * @return 字符串
	 */
	public static String getArgsValue(String key, Properties appArgs) {
		return appArgs.getProperty(key);
	}
	
	/**
	 * setProperty overwrites existing keys, so this must run before parsing or it erases parsed
	 * values.
	 */
	public static void initializeArgs(Properties appArgs) {
		appArgs.setProperty("ui.embeded", "false"); //$NON-NLS-1$ //$NON-NLS-2$
		appArgs.setProperty("ui.release", "false"); //$NON-NLS-1$ //$NON-NLS-2$
		appArgs.setProperty("remote.host.name", "");
		appArgs.setProperty("remote.host.address", "");
	}
	
}
