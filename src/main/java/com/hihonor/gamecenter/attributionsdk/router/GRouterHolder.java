/*
 * Holds the single GRouter that getInstance returns, created when this class is first initialized.
 */
package com.hihonor.gamecenter.attributionsdk.router;

abstract class GRouterHolder {

    static final GRouter instance
            = new GRouter();

}
