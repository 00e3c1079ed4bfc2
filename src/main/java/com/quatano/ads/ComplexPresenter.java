package com.quatano.ads;

/**
 * Presenter of the speed-up, battery saver and cooler screen, whose figures the screen makes
 * itself.
 */
public class ComplexPresenter extends BasePresenter<ComplexView> {

    public ComplexPresenter(ComplexView view) {
    }
}
