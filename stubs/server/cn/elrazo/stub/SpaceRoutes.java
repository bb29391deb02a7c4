/*
 * Backend stand-in (see Backend): the Space tab: space details, visit appointments, settling in.
 */
package cn.elrazo.stub;

class SpaceRoutes implements Backend.Routes {

    @Override
    public void register(final Backend b) {
    }
}
