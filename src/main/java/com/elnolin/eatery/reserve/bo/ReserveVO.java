/*
 * Groups a reservation with its order, dish instances, reserved seats, seats and display names so
 * they travel as one value. It holds no logic, and each setter stores the reference it is given.
 */
package com.elnolin.eatery.reserve.bo;

import com.elnolin.eatery.work.bo.Seat;

import java.util.List;

public class ReserveVO{

    private static final long serialVersionUID = -3400170972797929838L;
    
    private String saleName;
    
    private String seatName;
    
    /**
     * Seat objects from the work module, kept apart from reserveSeats below; nothing here keeps
     * the two lists consistent.
     */
    private List<Seat> seats;
    
     /**
      * Dish lines of the reservation; their fees are computed in ReserveInstance, not in this
      * class.
      */
     private List<ReserveInstance> instances;
     private List<ReserveSeat> reserveSeats;
     private Reserve reserve;
     private ReserveOrder reserveOrder;
     
     
    public String getSaleName() {
        return saleName;
    }
    public void setSaleName(String saleName) {
        this.saleName = saleName;
    }
    public String getSeatName() {
        return seatName;
    }
    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }
    public List<Seat> getSeats() {
        return seats;
    }
    public void setSeats(List<Seat> seats) {
        this.seats = seats;
    }
    public List<ReserveInstance> getInstances() {
        return instances;
    }
    public void setInstances(List<ReserveInstance> instances) {
        this.instances = instances;
    }
    public List<ReserveSeat> getReserveSeats() {
        return reserveSeats;
    }
    public void setReserveSeats(List<ReserveSeat> reserveSeats) {
        this.reserveSeats = reserveSeats;
    }
    public Reserve getReserve() {
        return reserve;
    }
    public void setReserve(Reserve reserve) {
        this.reserve = reserve;
    }
    public ReserveOrder getReserveOrder() {
        return reserveOrder;
    }
    public void setReserveOrder(ReserveOrder reserveOrder) {
        this.reserveOrder = reserveOrder;
    }

}
