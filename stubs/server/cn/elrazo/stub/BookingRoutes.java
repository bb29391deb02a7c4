/*
 * Backend stand-in (see Backend): booking meeting rooms, work positions and sites; my bookings.
 */
package cn.elrazo.stub;

class BookingRoutes implements Backend.Routes {

    @Override
    public void register(final Backend b) {
    }
}
