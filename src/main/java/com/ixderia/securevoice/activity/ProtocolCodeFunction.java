/*
 * Shared stateless java8 Function that maps an ErrorInfo to its getProtocolCode value; any input
 * that is not an ErrorInfo throws ClassCastException.
 */
package com.ixderia.securevoice.activity;

import java8.util.function.Function;

import org.linphone.core.ErrorInfo;

final class ProtocolCodeFunction implements Function {
   private static final ProtocolCodeFunction INSTANCE = new ProtocolCodeFunction();

   private ProtocolCodeFunction() {
   }

   public static Function getInstance() {
      return INSTANCE;
   }

   @Override
   public Object apply(Object errorInfo) {
      return ((ErrorInfo)errorInfo).getProtocolCode();
   }
}
