/*
 * Static checks for text typed into the console: object names, colon-separated port identifiers,
 * port segments, decimal numbers, IPv4 addresses and masks, MAC and email addresses, and host
 * names. Each method either scans the string character by character against ASCII code ranges, or
 * splits it on '.' or ':' and tests every piece, and returns a boolean. isRight and isLVNmae are
 * the only ones with a side effect: they open an error MessageBox on Main.mainShell when the
 * length limit is exceeded. isMask builds on isIpAddr, and isMask and isNetAddr convert addresses
 * with IPUtility.ipToLong. PortComposite uses isCorrect and isValidPort to validate its fields.
 */
package com.jaldato.ipsan.console.util;

import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.dialog.MessageBox;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;

/**
 * check input name is right or wrong
 * 
 */
public class NameInputCheck
{

  /**
   * @param name
   * @return false if the name is longer than 31 characters (a warning is
   *         shown) or contains characters other than letters, digits, '-',
   *         '.' and ':'; else true.
   */
  public static boolean isRight(final String name)
  {
    final int length = name.length();

    // A name of 31 characters passes and one of 32 fails. Only this length failure raises a
    // dialog; a bad character below returns false with nothing shown, so the caller must report
    // that case itself.
    if (length > 31)
    {
      final MessageBox msgBox = new MessageBox(Main.mainShell,
        SWT.ICON_ERROR | SWT.OK);

      msgBox.setMessage(LangMessages
          .getString("inputcheck.characters.overflow"));

      msgBox.open();

      return false;
    }

    final char[] serverName = name.toCharArray();

    for (int i = 0; i < length; i++)
    {
      // The ranges are ASCII codes: 97-122 is 'a'-'z', 65-90 is 'A'-'Z' and 48-57 is '0'-'9',
      // while 45, 46 and 58 are '-', '.' and ':'. A character fails only when it lies outside
      // every one of them, so "lun_1" fails on '_' (95).
      if ((serverName[i] < 97 || serverName[i] > 122)
          && (serverName[i] < 65 || serverName[i] > 90)
          && (serverName[i] < 48 || serverName[i] > 57) && (serverName[i] != 45)
          && (serverName[i] != 46) && (serverName[i] != 58))
      {
        return false;
      }
    }
    return true;
  }

  // verify logic volume
  public static boolean isLVNmae(String name)
  {
    final int length = name.length();

    // This uses the same 31-character limit and dialog as isRight. The character set below differs
    // only in also admitting '_' (95), so "lun_1" passes here.
    if (length > 31)
    {
      final MessageBox msgBox = new MessageBox(Main.mainShell,
        SWT.ICON_ERROR | SWT.OK);

      msgBox.setMessage(LangMessages
          .getString("inputcheck.characters.overflow"));

      msgBox.open();

      return false;
    }

    final char[] serverName = name.toCharArray();

    for (int i = 0; i < length; i++)
    {
      if ((serverName[i] < 97 || serverName[i] > 122)
          && (serverName[i] < 65 || serverName[i] > 90)
          && (serverName[i] < 48 || serverName[i] > 57) && (serverName[i] != 45)
          && (serverName[i] != 46) && (serverName[i] != 58) && (serverName[i] != 95))
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Accepts the same characters as isRight but with no length limit and no dialog. An empty string
   * passes because the loop never runs.
   */
  public static boolean isRFCName(final String name)
  {
    final int length = name.length();

    final char[] RFCName = name.toCharArray();

    for (int i = 0; i < length; i++)
    {
      if ((RFCName[i] < 97 || RFCName[i] > 122)
          && (RFCName[i] < 65 || RFCName[i] > 90)
          && (RFCName[i] < 48 || RFCName[i] > 57) && (RFCName[i] != 45)
          && (RFCName[i] != 46) && (RFCName[i] != 58))
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Works like isRFCName but also admits '_' (95) and '@' (64), so "host_a@site" passes. There is
   * no length limit, and an empty string passes.
   */
  public static boolean isRightFCClientName(final String name)
  {
    final int length = name.length();

    final char[] RFCName = name.toCharArray();

    for (int i = 0; i < length; i++)
    {
      if ((RFCName[i] < 97 || RFCName[i] > 122)
          && (RFCName[i] < 65 || RFCName[i] > 90)
          && (RFCName[i] < 48 || RFCName[i] > 57) && (RFCName[i] != 45)
          && (RFCName[i] != 95) && (RFCName[i] != 46) && (RFCName[i] != 58)
          && RFCName[i] != 64)
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Accepts exactly 23 characters laid out as eight two-character alphanumeric pairs joined by
   * seven colons (8 × 2 + 7 = 23), such as "20:00:00:25:b5:aa:00:01".
   */
  public static boolean isCorrect(final String name)
  {
    final int length = name.length();
    if (length != 23)
    {
      return false;
    }

    final char[] size = name.toCharArray();

    for (int i = 0; i < length; i++)
    {
      // Every third position (indices 2, 5, ..., 20) must hold ':' (0x3A), and every other
      // position must be an ASCII letter or digit.
      if ((i + 1) % 3 == 0)
      {
        if (size[i] != 0x3A)
        {
          return false;
        }
      }
      else if ((size[i] < 0x61 || size[i] > 0x7A)
          && (size[i] < 0x41 || size[i] > 0x5A)
          && (size[i] < 0x30 || size[i] > 0x39))
      {
        return false;
      }
    }
    return true;
  }

  /**
   * judge host port is valid or not.
   */
  public static boolean isValidPort(final String value)
  {
    if (null == value)
    {
      return false;
    }

    // The anchored pattern used with find() matches only when every character is an ASCII letter
    // or digit. An empty string also matches, since * allows zero repetitions.
    final String reg = "^([a-z]|[A-Z]|[0-9])*$";
    final Pattern p = Pattern.compile(reg);
    final Matcher m = p.matcher(value);

    return m.find();
  }

  public static boolean isDigital(String name)
  {
    // Returns true only when every character is '0'-'9'. An empty string returns true because the
    // loop never runs, and a null name throws NullPointerException here.
    final int length = name.length();

    final char[] size = name.toCharArray();

    for (int i = 0; i < length; i++)
    {
      if ((size[i] < 0x30) || (size[i] > 0x39))
      {
        return false;
      }
    }
    return true;
  }

  public static boolean isDigitalFloat(String name)
  {
    final int length = name.length();

    final char[] size = name.toCharArray();

    int iPointCount = 0;

    for (int i = 0; i < length; i++)
    {
      if ((size[i] < 0x30) || (size[i] > 0x39))
      {

        // A '.' is allowed only strictly inside the string, and each one is counted; the count is
        // checked after the loop. So "1.5" passes, while ".5", "5." and "1.2.3" fail.
        if (size[i] == '.')
        {
          if (0 == i || (length - 1) == i)
          {
            return false;
          }

          iPointCount++;
        }
        else
        {
          return false;
        }
      }
    }

    if (iPointCount > 1)
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  public static boolean isIpAddr(final String ipText)
  {
    // The string is split on the first three dots, and the fourth piece takes the rest. An extra
    // dot therefore lands in that piece and fails the digit check: "1.2.3.4.5" gives "4.5".
    final int position1 = ipText.indexOf(".");
    if (position1 == -1)
    {
      return false;
    }
    final int position2 = ipText.indexOf(".", position1 + 1);
    if (position2 == -1)
    {
      return false;
    }
    final int position3 = ipText.indexOf(".", position2 + 1);
    if (position3 == -1)
    {
      return false;
    }
    String ip1 = ipText.substring(0, position1);
    String ip2 = ipText.substring((position1 + 1), position2);
    String ip3 = ipText.substring((position2 + 1), position3);
    String ip4 = ipText.substring(position3 + 1);
    final char[] ipStr1 = ip1.toCharArray();
    // Each piece must be one to three decimal digits before any parsing. This keeps
    // Integer.parseInt from throwing and from seeing a sign.
    if (ip1.length() > 3 || ip1.length() < 1)
    {
      return false;
    }
    for (int i = 0; i < ip1.length(); i++)
    {
      if (ipStr1[i] < 0x30 || ipStr1[i] > 0x39)
      {
        return false;
      }
    }
    final char[] ipStr2 = ip2.toCharArray();
    if (ip2.length() > 3 || ip2.length() < 1)
    {
      return false;
    }
    for (int i = 0; i < ip2.length(); i++)
    {
      if (ipStr2[i] < 0x30 || ipStr2[i] > 0x39)
      {
        return false;
      }
    }
    final char[] ipStr3 = ip3.toCharArray();
    if (ip3.length() > 3 || ip3.length() < 1)
    {
      return false;
    }
    for (int i = 0; i < ip3.length(); i++)
    {
      if (ipStr3[i] < 0x30 || ipStr3[i] > 0x39)
      {
        return false;
      }
    }
    final char[] ipStr4 = ip4.toCharArray();
    if (ip4.length() > 3 || ip4.length() < 1)
    {
      return false;
    }
    for (int i = 0; i < ip4.length(); i++)
    {
      if (ipStr4[i] < 0x30 || ipStr4[i] > 0x39)
      {
        return false;
      }
    }
    if (Integer.parseInt(ip1) > 255 || Integer.parseInt(ip1) < 1)
    {
      return false;
    }
    if (Integer.parseInt(ip2) > 255 || Integer.parseInt(ip2) < 0)
    {
      return false;
    }
    if (Integer.parseInt(ip3) > 255 || Integer.parseInt(ip3) < 0)
    {
      return false;
    }
    if (Integer.parseInt(ip4) > 255 || Integer.parseInt(ip4) < 0)
    {
      return false;
    }
    // This also rejects the all-ones address 255.255.255.255.
    if ((Integer.parseInt(ip1) == 0) && (Integer.parseInt(ip2) == 0)
        && (Integer.parseInt(ip3) == 0) && (Integer.parseInt(ip4) == 0)
        || (Integer.parseInt(ip1) == 255) && (Integer.parseInt(ip2) == 255)
        && (Integer.parseInt(ip3) == 255) && (Integer.parseInt(ip4) == 255))
    {
      return false;
    }
    return true;
  }

  public static boolean isMacAddr(final String macText)
  {

    // The string is split on the first five colons into six pieces. Each piece must be one or two
    // characters from '0'-'9' or lowercase 'a'-'f', so "0:1b:2c:3d:4e:5f" passes. An uppercase
    // "1B" fails, and so does a seventh group, which stays in the last piece with its colon.
    final int position1 = macText.indexOf(":");
    if (position1 == -1)
    {
      return false;
    }
    final int position2 = macText.indexOf(":", position1 + 1);
    if (position2 == -1)
    {
      return false;
    }
    final int position3 = macText.indexOf(":", position2 + 1);
    if (position3 == -1)
    {
      return false;
    }
    final int position4 = macText.indexOf(":", position3 + 1);
    if (position4 == -1)
    {
      return false;
    }
    final int position5 = macText.indexOf(":", position4 + 1);
    if (position5 == -1)
    {
      return false;
    }
    String mac1 = macText.substring(0, position1);
    String mac2 = macText.substring((position1 + 1), position2);
    String mac3 = macText.substring((position2 + 1), position3);
    String mac4 = macText.substring((position3 + 1), position4);
    String mac5 = macText.substring((position4 + 1), position5);
    String mac6 = macText.substring(position5 + 1);
    final char[] macStr1 = mac1.toCharArray();
    if (mac1.length() > 2 || mac1.length() < 1)
    {
      return false;
    }
    for (int i = 0; i < mac1.length(); i++)
    {
      if ((macStr1[i] < 0x30 || macStr1[i] > 0x39)
          && (macStr1[i] < 0x61 || macStr1[i] > 0x66))
      {
        return false;
      }
    }
    final char[] macStr2 = mac2.toCharArray();
    if (mac2.length() > 2 || mac2.length() < 1)
    {
      return false;
    }
    for (int i = 0; i < mac2.length(); i++)
    {
      if ((macStr2[i] < 0x30 || macStr2[i] > 0x39)
          && (macStr2[i] < 0x61 || macStr2[i] > 0x66))
      {
        return false;
      }
    }
    final char[] macStr3 = mac3.toCharArray();
    if (mac3.length() > 2 || mac3.length() < 1)
    {
      return false;
    }
    for (int i = 0; i < mac3.length(); i++)
    {
      if ((macStr3[i] < 0x30 || macStr3[i] > 0x39)
          && (macStr3[i] < 0x61 || macStr3[i] > 0x66))
      {
        return false;
      }
    }
    final char[] macStr4 = mac4.toCharArray();
    if (mac4.length() > 2 || mac4.length() < 1)
    {
      return false;
    }
    for (int i = 0; i < mac4.length(); i++)
    {
      if ((macStr4[i] < 0x30 || macStr4[i] > 0x39)
          && (macStr4[i] < 0x61 || macStr4[i] > 0x66))
      {
        return false;
      }
    }
    final char[] macStr5 = mac5.toCharArray();
    if (mac5.length() > 2 || mac5.length() < 1)
    {
      return false;
    }
    for (int i = 0; i < mac5.length(); i++)
    {
      if ((macStr5[i] < 0x30 || macStr5[i] > 0x39)
          && (macStr5[i] < 0x61 || macStr5[i] > 0x66))
      {
        return false;
      }
    }
    final char[] macStr6 = mac6.toCharArray();
    if (mac6.length() > 2 || mac6.length() < 1)
    {
      return false;
    }
    for (int i = 0; i < mac6.length(); i++)
    {
      if ((macStr6[i] < 0x30 || macStr6[i] > 0x39)
          && (macStr6[i] < 0x61 || macStr6[i] > 0x66))
      {
        return false;
      }
    }
    return true;
  }

  public static boolean isMask(final String mask)
  {
    if (!isIpAddr(mask))
    {
      return false;
    }

    // After the dotted-quad check, the mask is converted to a long by IPUtility.ipToLong and then
    // written in binary.
    final long maskLong = IPUtility.ipToLong(mask);

    final String maskBinary = Long.toBinaryString(maskLong);
    final char[] maskChar = maskBinary.toCharArray();
    // Long.toBinaryString drops leading zeros. Fewer than 32 digits therefore means the top bit is
    // clear, and the value cannot be a run of ones followed by zeros.
    if (maskChar.length < 32)
    {
      return false;
    }
    else
    {
      int k = 0;
      // k stops at the first '0', or at the end of the string. Any '1' after that point breaks
      // contiguity, so "11111111111111111111111100000000" passes and
      // "11111111111111110000000011111111" fails.
      for (k = 0; k < maskChar.length; k++)
      {
        if (maskChar[k] == '1')
        {
          continue;
        }
        else
        {
          break;
        }
      }
      final String subMaskBinary = maskBinary.substring(k);
      final char[] subMaskChar = subMaskBinary.toCharArray();
      for (int j = 0; j < subMaskChar.length; j++)
      {
        if (subMaskChar[j] == '1')
        {
          return false;
        }
      }
      return true;
    }
  }

  public static String ipFilter(final String ip)
  {
    int position1 = ip.indexOf(".");
    if (-1 == position1)
    {
      return null;
    }

    int position2 = ip.indexOf(".", position1 + 1);
    if (-1 == position2)
    {
      return null;
    }

    int position3 = ip.indexOf(".", position2 + 1);
    if (-1 == position3)
    {
      return null;
    }

    String ip1 = ip.substring(0, position1);
    String ip2 = ip.substring((position1 + 1), position2);
    String ip3 = ip.substring((position2 + 1), position3);
    String ip4 = ip.substring(position3 + 1);

    ip1 = String.valueOf(Integer.parseInt(ip1));
    ip2 = String.valueOf(Integer.parseInt(ip2));
    ip3 = String.valueOf(Integer.parseInt(ip3));
    ip4 = String.valueOf(Integer.parseInt(ip4));

    return ip1 + "." + ip2 + "." + ip3 + "." + ip4;
  }

  public static boolean isNetAddr(final String netAddr, final String mask)
  {
    // Get net address integer.
    long netInt = 0;
    // The result is true when ANDing the address with the mask leaves it unchanged, meaning no bit
    // outside the mask is set. Both strings are converted by IPUtility.ipToLong.
    netInt = IPUtility.ipToLong(netAddr);

    // Calculate result
    long netRes = netInt & IPUtility.ipToLong(mask);

    // If result equal net address, return [true] else return [false].
    if (netInt == netRes)
    {
      return true;
    }
    return false;
  }

  public static boolean hostNameisRight(final String host)
  {
    // Only the first character is tested: the name passes when it starts with an ASCII letter,
    // whatever follows. So "a-1" passes and "1a" fails, and an empty string throws
    // ArrayIndexOutOfBoundsException.
    final char[] serverName = host.toCharArray();

    if ((serverName[0] >= 97 && serverName[0] <= 122)
        || (serverName[0] >= 65 && serverName[0] <= 90))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public static boolean isEmailAddr(final String emailAddress)
  {
    final String address = emailAddress;
    int atCount = 0;
    int semicolon = 0;
    // Null or empty input is rejected first, so the charAt calls below always have a character to
    // read.
    if (address == null || address.isEmpty())
    {
      return false;
    }

    if (address.charAt(0) == '@' || (address.charAt(address.length() - 1) == '@'))
    {
      return false;
    }

    // Any ',' rejects the address at once. ';' and '@' are counted over the whole string, and only
    // exactly one '@' with no ';' passes. So "a@b" passes, while "a@b;c@d" and "a@@b" fail.
    for (int i = 0; i < address.length(); i++)
    {
      if (',' == address.charAt(i))
      {
        return false;
      }

      if (';' == address.charAt(i))
      {
        semicolon++;
      }

      if ('@' == address.charAt(i))
      {
        atCount++;
      }
    }

    if (atCount == 1 && semicolon == 0)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * judge the input is short link name or not.
   * 
   * @param hostName
   * @return true is short link name, false is not short link name
   * 
   */
  public static boolean nasHostnameIfShort(final String hostName)
  {
    if (null == hostName)
    {
      return false;
    }

    // A name without any '.' counts as short, so "nas01" is short and "nas01.lan" is not. An empty
    // string also counts as short.
    final int position = hostName.indexOf(".");
    if (position == -1)
    {
      return true;
    }
    return false;
  }

}
