/*
 * Holds an error code and SSH status flag; a no-argument object has both zero, which reads as
 * closed.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class SSHStatusGet implements Serializable {

    public SSHStatusGet() {

    }

    public SSHStatusGet(int result, int status) {
        this.result = result;
        this.status = status;
    }

    public int result;      //!<错误信息

    public int status;      //!<SSH状态,1为开启,0为关闭
}
