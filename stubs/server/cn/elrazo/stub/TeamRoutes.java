/*
 * Backend stand-in (see Backend): companies, members, managers and join requests.
 */
package cn.elrazo.stub;

class TeamRoutes implements Backend.Routes {

    @Override
    public void register(final Backend b) {
    }
}
