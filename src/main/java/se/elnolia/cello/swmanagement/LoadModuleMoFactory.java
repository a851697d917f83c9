/*
 * Supplies the framework with one shared factory for LoadModule managed objects. After
 * registerFactory enters it in MoFactoryMgr under the type name, new objects are built through
 * createMo and stored ones are rebuilt through recoverMo, both handing the work to
 * LoadModuleMoImpl.
 */
package se.elnolia.cello.swmanagement;

import se.elnolia.cello.managedelement.suaccess.SU_Access;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.transaction.Coordinator;

public class LoadModuleMoFactory implements MoFactory, SU_Access {
    
    private static LoadModuleMoFactory instance = null;
    
    /**
     * Lazily builds the single instance on the first call; the method lock keeps two threads from
     * each building one.
     */
    public static synchronized LoadModuleMoFactory instance() {
        if(instance == null) {
            instance = new LoadModuleMoFactory();
        }
        
        return instance;
    }

    
    public ManagedObject createMo(ManagedObject parent,
                                  AttrList attributes,
                                  String identity,
                                  ManagedObject source,
                                  Coordinator context) throws
                                                      MoAccessException {
        
        // Passes every argument unchanged to LoadModuleMoImpl.create, which decides what the new
        // object holds.
        return (LoadModuleMoImpl.create(parent,
                                        attributes,
                                        identity,
                                        source,
                                        context));
    }


    public ManagedObject recoverMo(MoData moData) throws
                                                  MoNameAlreadyTakenException {
        // Rebuilds an object from stored data; a MoNameAlreadyTakenException from the constructor
        // goes straight to the caller.
        return (new LoadModuleMoImpl(moData));
    }


    public String getMoTypeName() {
        return "LoadModule";
    }


    public void registerFactory() {
        // Uses getMoTypeName as the key, so the registered name and the reported type name are
        // always the same.
        MoFactoryMgr.instance().register(this,
                                         getMoTypeName());
    }


    /**
     * Private constructor 
     */
    private LoadModuleMoFactory() {
    }


    public String[] getSupportedVersions() {
        return LoadModuleMoImpl.SUPPORTED_VERSIONS;
    }

}
