/*
 * A PrintStream that writes a bracketed timestamp, "[yyyy/MM/dd-HH:mm:ss] ", before the value of
 * each print call. Every print overload takes the current time, writes it through print(Date) and
 * then passes the value on to the PrintStream implementation. All of this happens inside a lock on
 * the stream, so another thread's output cannot land between a stamp and its value.
 */
package com.jaldato.ipsan.console.log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimePrintStream extends PrintStream
{

    /**
     * The constructors only pass their arguments to PrintStream; nothing is written when the
     * stream is built.
     */
    public TimePrintStream(File file) throws FileNotFoundException
    {
        super(file);
    }

    public TimePrintStream(File file, String csn) throws FileNotFoundException,
            UnsupportedEncodingException
    {
        super(file, csn);
    }

    public TimePrintStream(OutputStream out)
    {
        super(out);
    }

    public TimePrintStream(OutputStream out, boolean autoFlush)
    {
        super(out, autoFlush);
    }

    public TimePrintStream(OutputStream out, boolean autoFlush, String encoding)
            throws UnsupportedEncodingException
    {
        super(out, autoFlush, encoding);
    }

    public TimePrintStream(String fileName) throws FileNotFoundException
    {
        super(fileName);
    }

    public TimePrintStream(String fileName, String csn)
            throws FileNotFoundException, UnsupportedEncodingException
    {
        super(fileName, csn);
    }

    @Override
    public void print(boolean b)
    {
        synchronized (this)
        {
            // getCurrentTime returns a Date, so this call resolves to the print(Date) overload and
            // not to print(Object); without that overload, print(Object) would call itself
            // endlessly.
            print(getCurrentTime());
            super.print(b);
        }
    }

    @Override
    public void print(char c)
    {
        synchronized (this)
        {
            // Each call gets its own stamp, so text printed one char at a time gets a stamp before
            // every char.
            print(getCurrentTime());
            super.print(c);
        }
    }

    @Override
    public void print(int i)
    {
        synchronized (this)
        {
            print(getCurrentTime());
            super.print(i);
        }
    }

    @Override
    public void print(long l)
    {
        synchronized (this)
        {
            print(getCurrentTime());
            super.print(l);
        }
    }

    @Override
    public void print(float f)
    {
        synchronized (this)
        {
            print(getCurrentTime());
            super.print(f);
        }
    }

    @Override
    public void print(double d)
    {
        synchronized (this)
        {
            print(getCurrentTime());
            super.print(d);
        }
    }

    @Override
    public void print(char s[])
    {
        synchronized (this)
        {
            print(getCurrentTime());
            super.print(s);
        }
    }

    @Override
    public void print(String s)
    {
        synchronized (this)
        {
            print(getCurrentTime());
            super.print(s);
        }
    }

    @Override
    public void print(Object obj)
    {
        synchronized (this)
        {
            print(getCurrentTime());
            super.print(obj);
        }
    }

    /**
     * This is an overload, not an override. It writes through super.print(String), so the stamp is
     * not stamped again. Creating a new SimpleDateFormat on each call means no formatter state is
     * shared between threads.
     */
    public void print(Date date)
    {
        super.print("[" + new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss").format(date) + "] ");
    }

    private Date getCurrentTime()
    {
        return Calendar.getInstance().getTime();
    }

}
