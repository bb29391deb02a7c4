/*
 * Backend stand-in (see Backend): notices, my activities, leases.
 */
package cn.elrazo.stub;

class NoticeRoutes implements Backend.Routes {

    @Override
    public void register(final Backend b) {
    }
}
