/*
 * Backend stand-in (see Backend): authorised doors, areas, projects, door lists, remote opening, open reports.
 */
package cn.elrazo.stub;

class DoorRoutes implements Backend.Routes {

    @Override
    public void register(final Backend b) {
    }
}
