/*
 * Runs a Callable on a fresh thread pool and waits a bounded time for its value, folding
 * interruption, failure and timeout into a null result.
 */
package com.jaldato.common.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class TaskWithResult<T> {
    private Callable<T> callable;

    private T result;
    private long timeOut;

    public TaskWithResult(Callable<T> callable, long timeOut) {
            this.callable = callable;
            this.timeOut = timeOut;
    }
    /**
     * Each call re-runs the callable and blocks the calling thread for up to timeOut milliseconds.
     * A null result means either a failure or a callable that returned null.
     */
    public T getResult(){	
            this.start();
            return result;
    }

    private void start(){
            ExecutorService exec = Executors.newCachedThreadPool();
            Future<T> future = exec.submit(callable);
            try {
                    result = future.get(timeOut, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {			
                    e.printStackTrace();
                    result = null;
            } catch (ExecutionException e) {
                    e.printStackTrace();
                    result = null;
            } catch (TimeoutException e) {
                    e.printStackTrace();
                    result = null;
            }finally{
                    // shutdownNow interrupts a task still running after a timeout and lets the
                    // pool's threads end.
                    exec.shutdownNow();
            }
    }
}
