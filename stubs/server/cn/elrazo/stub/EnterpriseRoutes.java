/*
 * Backend stand-in (see Backend): the enterprise library and local policies.
 */
package cn.elrazo.stub;

class EnterpriseRoutes implements Backend.Routes {

    @Override
    public void register(final Backend b) {
    }
}
