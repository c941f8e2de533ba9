package com.prinodor.dxtraffic.callback;

import com.prinodor.dxtraffic.listener.ResultCallback;

/**
 * The VPN side's name for the traffic server's result callback.
 */
public interface RequestCallback extends ResultCallback {
}
