package valrovex.eugene.logicquestions;

/** Dummy class to trigger data binding compiler to generate BR.java. */
public class DataBindingTriggerClass {}
