/*
 * Plain holder for an employee's name, pickup and location. It has no SerializedName fields and is
 * filled through setters rather than by Gson. The fields are package-private, so classes in this
 * package can also set them directly, and each is null until set.
 */
package com.prinevex.fmsc.employee.model.entity;

import com.prinevex.fmsc.employee.model.transaction.response.ITransactionResponse;

import java.io.Serializable;

public class EmployeeListView implements ITransactionResponse, Serializable {

    String empName;
    String empPickUp;
    String empLocation;

    public EmployeeListView() {
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getEmpPickUp() {
        return empPickUp;
    }

    public void setEmpPickUp(String empPickUp) {
        this.empPickUp = empPickUp;
    }


    public String getEmpLocation() {
        return empLocation;
    }

    public void setEmpLocation(String empLocation) {
        this.empLocation = empLocation;
    }

}
