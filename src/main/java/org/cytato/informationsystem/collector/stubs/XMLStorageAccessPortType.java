/*
 * Declares four remote operations on the XML storage, each taking and returning a VOID value, so a
 * call reports its result only by completing or by throwing one of its listed faults.
 */
package org.cytato.informationsystem.collector.stubs;

public interface XMLStorageAccessPortType extends java.rmi.Remote {
    /**
     * Every operation here declares XMLStorageNotAvailableFaultType alongside RemoteException.
     */
    public org.cytato.common.core.types.VOID backup(org.cytato.common.core.types.VOID request) throws java.rmi.RemoteException, org.cytato.informationsystem.collector.stubs.BackupFailedFaultType, org.cytato.informationsystem.collector.stubs.XMLStorageNotAvailableFaultType;
    public org.cytato.common.core.types.VOID restore(org.cytato.common.core.types.VOID request) throws java.rmi.RemoteException, org.cytato.informationsystem.collector.stubs.BackupNotAvailableFaultType, org.cytato.informationsystem.collector.stubs.XMLStorageNotAvailableFaultType;
    /**
     * Of the four, only this one declares two operation faults besides
     * XMLStorageNotAvailableFaultType: BackupFailedFaultType and ShutdownFailedFaultType.
     */
    public org.cytato.common.core.types.VOID shutdown(org.cytato.common.core.types.VOID request) throws java.rmi.RemoteException, org.cytato.informationsystem.collector.stubs.BackupFailedFaultType, org.cytato.informationsystem.collector.stubs.ShutdownFailedFaultType, org.cytato.informationsystem.collector.stubs.XMLStorageNotAvailableFaultType;
    public org.cytato.common.core.types.VOID connect(org.cytato.common.core.types.VOID request) throws java.rmi.RemoteException, org.cytato.informationsystem.collector.stubs.AlreadyConnectedFaultType, org.cytato.informationsystem.collector.stubs.XMLStorageNotAvailableFaultType;
}
