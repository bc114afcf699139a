/*
 * Holds one complex value as two final doubles; plus, minus and times each return a new object, so
 * shared values never change.
 */
package com.welrerio.wifi.view.math;

/**
 * Immutable complex number for the FFT.
 */
public class Complex {
    private final double re;
    private final double im;

    public Complex(double real, double imag) {
        this.re = real;
        this.im = imag;
    }

    public double real() {
        return re;
    }

    public double imag() {
        return im;
    }

    public Complex plus(Complex b) {
        return new Complex(re + b.re, im + b.im);
    }

    public Complex minus(Complex b) {
        return new Complex(re - b.re, im - b.im);
    }

    public Complex times(Complex b) {
        // Uses (a+bi)(c+di) = (ac-bd) + (ad+bc)i; for example, (1+2i)(3+4i) gives -5+10i.
        return new Complex(re * b.re - im * b.im, re * b.im + im * b.re);
    }
}
