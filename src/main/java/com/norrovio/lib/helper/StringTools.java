/*
 * Normalises endpoint strings by adding an https scheme when none is present.
 */
package com.norrovio.lib.helper;

import java.util.regex.Pattern;

public class StringTools
{

    private final static Pattern pattern = Pattern.compile(".*://.*", Pattern.CASE_INSENSITIVE);

    public static String appendSslProtocol(String url)
    {
        if (hasLength(url) == false)
        {
            return "";
        }
        else if (url.startsWith("http://"))
        {
            return url;
        }
        else if (url.startsWith("https://"))
        {
            return url;
        }
        else if (pattern.matcher(url)
                .find() == true)
        {
            return url;
        }
        else
        {
            return "https://" + url;
        }
    }

    public static boolean hasLength(String sequence)
    {
        if (sequence != null && sequence.length() > 0)
        {
            return true;
        }
        return false;
    }
}
