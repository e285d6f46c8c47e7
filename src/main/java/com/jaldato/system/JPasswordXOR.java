package com.jaldato.system;

import java.util.UUID;

public class JPasswordXOR {
	
  public static String STORAGE_KEY = "356498210786";
  
  public static String encodeXOR( String src ) {
    char[] charArray = src.toCharArray();
    
    for ( int i = 0; i < src.length(); i++ ) {
      charArray[i] = (char)(src.charAt(i) ^ STORAGE_KEY.charAt( i % STORAGE_KEY.length() ));
      // a zero result would end the string on the native side, so keep the original char
      if( ((char)( '\0' )) == charArray[i] ) {
        charArray[i] = src.charAt(i);
      }
    }
    return (new String( charArray ));
  }
  
  
  public static String createUUID(int len){
    String uuid = UUID.randomUUID().toString().replaceAll("-", "");
    return uuid.substring(0, len);
  }

}
