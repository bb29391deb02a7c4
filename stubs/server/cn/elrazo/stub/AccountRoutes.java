/*
 * Backend stand-in (see Backend): users, sign-in, codes, passwords, profile and messages.
 */
package cn.elrazo.stub;

class AccountRoutes implements Backend.Routes {

    @Override
    public void register(final Backend b) {
        b.on("getUserInfo", req -> req.needUser());
    }
}
