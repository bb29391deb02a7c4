/*
 * Backend stand-in (see Backend): the Home tab's screens: information and activity details, sign-up, mentors.
 */
package cn.elrazo.stub;

class InfoRoutes implements Backend.Routes {

    @Override
    public void register(final Backend b) {
    }
}
