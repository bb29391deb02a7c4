/*
 * Backend stand-in (see Backend): park services: lists, detail, applications, cities.
 */
package cn.elrazo.stub;

class ServiceRoutes implements Backend.Routes {

    @Override
    public void register(final Backend b) {
    }
}
