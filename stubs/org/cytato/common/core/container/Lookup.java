// Part of the container stand-in (a client-side check, no counterpart in the framework): finds the running
// instances of a service through the information system with an RICall handler, as the client calls do,
// and prints the endpoint of each port type asked for (exit code 1 when one is not found).
//
//   java -cp ... [-Dcytato.registry=registry] org.cytato.common.core.container.Lookup
//        <scope> <service class> <service name> <port-type name>...
package org.cytato.common.core.container;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.utils.calls.RICall;

public class Lookup {

	public static void main(String[] args) throws Exception {
		if (args.length < 4) {
			System.err.println("usage: Lookup <scope> <service class> <service name> <port-type name>...");
			System.exit(2);
		}
		int missing = 0;
		for (int i = 3; i < args.length; i++) {
			final String portType = args[i];
			RICall call = new RICall(CYTATOScope.getScope(args[0])) {
				protected String getServiceClass() { return args[1]; }
				protected String getServiceName() { return args[2]; }
				public String getPortTypeName() { return portType; }
			};
			try {
				new RICall.RICallHandler(call) {
					public void interact(EndpointReferenceType epr) {
						System.out.println(portType + " -> " + epr.getAddress());
					}
				}.run();
			} catch (Exception e) {
				System.out.println(portType + " -> not found (" + e.getMessage() + ")");
				missing++;
			}
		}
		System.exit(missing == 0 ? 0 : 1);
	}
}
