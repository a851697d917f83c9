package se.elnolia.cello.ncli.server.completion;

import se.elnolia.cello.mimparser.MimModel;
import se.elnolia.cello.ncli.server.completion.completers.ActionNameCompleter;
import se.elnolia.cello.ncli.server.completion.completers.AttrDefCompleterForCmdCreate;
import se.elnolia.cello.ncli.server.completion.completers.AttrDefinitionCompleter;
import se.elnolia.cello.ncli.server.completion.completers.AttrNameCompleter;
import se.elnolia.cello.ncli.server.completion.completers.ChildCompleter;
import se.elnolia.cello.ncli.server.completion.completers.CmdActionCompleter;
import se.elnolia.cello.ncli.server.completion.completers.CmdAlarmSevCompleter;
import se.elnolia.cello.ncli.server.completion.completers.CmdCreateCompleter;
import se.elnolia.cello.ncli.server.completion.completers.CmdDeleteCompleter;
import se.elnolia.cello.ncli.server.completion.completers.CmdDiffCompleter;
import se.elnolia.cello.ncli.server.completion.completers.CmdGetCompleter;
import se.elnolia.cello.ncli.server.completion.completers.CmdGroupCompleter;
import se.elnolia.cello.ncli.server.completion.completers.CmdInfoCompleter;
import se.elnolia.cello.ncli.server.completion.completers.CmdJumpCompleter;
import se.elnolia.cello.ncli.server.completion.completers.CmdManCompleter;
import se.elnolia.cello.ncli.server.completion.completers.CmdSearchCompleter;
import se.elnolia.cello.ncli.server.completion.completers.CmdSetCompleter;
import se.elnolia.cello.ncli.server.completion.completers.CommandCompleter;
import se.elnolia.cello.ncli.server.completion.completers.ExitCompleter;
import se.elnolia.cello.ncli.server.completion.completers.MoAddressCompleter;
import se.elnolia.cello.ncli.server.completion.completers.MoTypeCompleter;
import se.elnolia.cello.ncli.server.completion.completers.NotSupportedCompleter;
import se.elnolia.cello.ncli.server.completion.completers.ParamDefCompleter;
import se.elnolia.cello.ncli.server.completion.completers.TxCompleter;
import se.elnolia.cello.ncli.server.cs.NodeServices;

/**
 * The CompleterFactory for creation of different kinds of Completer classes. An own and specific
 * Completer class per line completion is assumed to be created and used.
 * 
 */
public class CompleterFactory {

    /**
     * Creates the cmd man completer.
     *
     * @param aNodeServices the a node services
     * @return the completer
     */
    public static Completer createCmdManCompleter(final NodeServices aNodeServices) {
        return new CmdManCompleter(aNodeServices);
    }

    /**
     * Creates the command completer.
     *
     * @param aNodeServices the a node services
     * @return the completer
     */
    public static Completer createCommandCompleter(final NodeServices aNodeServices) {
        return new CommandCompleter(aNodeServices);
    }

    /**
     * Creates the cmd set completer.
     *
     * @param aNodeServices the a node services
     * @return the completer
     */
    public static Completer createCmdSetCompleter(final NodeServices aNodeServices) {
        return new CmdSetCompleter(aNodeServices);
    }

    /**
     * Creates the cmd search completer.
     *
     * @param aNodeServices the a node services
     * @return the completer
     */
    public static Completer createCmdSearchCompleter(final NodeServices aNodeServices) {
        return new CmdSearchCompleter(aNodeServices);
    }

    /**
     * Creates the cmd jump completer.
     *
     * @param aNodeServices the a node services
     * @return the completer
     */
    public static Completer createCmdJumpCompleter(final NodeServices aNodeServices) {
        return new CmdJumpCompleter(aNodeServices);
    }

    /**
     * Creates the cmd delete completer.
     *
     * @param aNodeServices the a node services
     * @return the completer
     */
    public static Completer createCmdDeleteCompleter(final NodeServices aNodeServices) {
        return new CmdDeleteCompleter(aNodeServices);
    }

    /**
     * Creates the cmd diff completer.
     *
     * @param aNodeServices the a node services
     * @return the completer
     */
    public static Completer createCmdDiffCompleter(final NodeServices aNodeServices) {
        return new CmdDiffCompleter(aNodeServices);
    }

    /**
     * Creates the cmd action completer.
     *
     * @param aNodeServices the a node services
     * @return the completer
     */
    public static Completer createCmdActionCompleter(final NodeServices aNodeServices) {
        return new CmdActionCompleter(aNodeServices);
    }

    /**
     * Creates the cmd get completer.
     *
     * @param aNodeServices the a node services
     * @return the completer
     */
    public static Completer createCmdGetCompleter(final NodeServices aNodeServices) {
        return new CmdGetCompleter(aNodeServices);
    }

    /**
     * Creates the cmd group completer.
     *
     * @param aNodeServices the a node services
     * @return the completer
     */
    public static Completer createCmdGroupCompleter(final NodeServices aNodeServices) {
        return new CmdGroupCompleter(aNodeServices);
    }

    /**
     * Creates the cmd create completer.
     *
     * @param aNodeServices the a node services
     * @return the completer
     */
    public static Completer createCmdCreateCompleter(final NodeServices aNodeServices) {
        return new CmdCreateCompleter(aNodeServices);
    }

    /**
     * Creates the mo addr completer.
     *
     * @param aNodeServices the a node services
     * @param globalAddr the global addr
     * @return the completer
     */
    public static Completer createMoAddrCompleter(final NodeServices aNodeServices,
            final boolean globalAddr) {
        return new MoAddressCompleter(aNodeServices, globalAddr);
    }

    /**
     * Creates the not supported completer.
     *
     * @param aNodeServices the a node services
     * @return the completer
     */
    public static Completer createNotSupportedCompleter(final NodeServices aNodeServices) {
        return new NotSupportedCompleter(aNodeServices);
    }

    /**
     * Creates the attr definition completer.
     *
     * @param aNodeServices the a node services
     * @param moType the mo type
     * @return the completer
     */
    public static Completer createAttrDefinitionCompleter(final NodeServices aNodeServices,
            final String moType) {
        return new AttrDefinitionCompleter(aNodeServices, moType);
    }

    /**
     * Creates the child completer.
     *
     * @param aNodeServices the a node services
     * @param moAddress the mo address
     * @return the completer
     */
    public static Completer createChildCompleter(final NodeServices aNodeServices,
            final String moAddress) {
        return new ChildCompleter(aNodeServices, moAddress);
    }

    /**
     * Creates the action name completer.
     *
     * @param aNodeServices the a node services
     * @param moAddress the mo address
     * @return the completer
     */
    public static Completer createActionNameCompleter(final NodeServices aNodeServices,
            final String moAddress) {
        MimModel model;
        try {
            model = aNodeServices.getMimModel();
        } catch (Exception e) {
            return CompleterFactory.createNotSupportedCompleter(aNodeServices);
        }
        return new ActionNameCompleter(aNodeServices, model, moAddress);
    }

    /**
     * Creates the attr def completer for cmd create.
     *
     * @param aNodeServices the a node services
     * @param moAddress the mo address
     * @return the completer
     */
    public static Completer createAttrDefCompleterForCmdCreate(final NodeServices aNodeServices,
            final String moAddress) {
        MimModel model;
        try {
            model = aNodeServices.getMimModel();
        } catch (Exception e) {
            return CompleterFactory.createNotSupportedCompleter(aNodeServices);
        }
        return new AttrDefCompleterForCmdCreate(aNodeServices, model, moAddress);
    }

    /**
     * Creates the attr name completer.
     *
     * @param aNodeServices the a node services
     * @param moAddress the mo address
     * @param addEqualToEach the add equal to each
     * @param writableOnly the writable only
     * @return the completer
     */
    public static Completer createAttrNameCompleter(final NodeServices aNodeServices,
            final String moAddress, final boolean addEqualToEach, final boolean writableOnly) {
        MimModel model;
        try {
            model = aNodeServices.getMimModel();
        } catch (Exception e) {
            return CompleterFactory.createNotSupportedCompleter(aNodeServices);
        }
        return new AttrNameCompleter(aNodeServices, model, moAddress, addEqualToEach, writableOnly);
    }

    /**
     * Creates the mo type completer.
     *
     * @param aNodeServices the a node services
     * @return the completer
     */
    public static Completer createMoTypeCompleter(final NodeServices aNodeServices) {
        MimModel model;
        try {
            model = aNodeServices.getMimModel();
        } catch (Exception e) {
            return CompleterFactory.createNotSupportedCompleter(aNodeServices);
        }
        return new MoTypeCompleter(aNodeServices, model);
    }

    /**
     * Creates the param def completer.
     *
     * @param aNodeServices the a node services
     * @param moAddress the mo address
     * @param actionName the action name
     * @param paramDefIx the param def ix
     * @return the completer
     */
    public static Completer createParamDefCompleter(final NodeServices aNodeServices,
            final String moAddress, final String actionName, final int paramDefIx) {
        MimModel model;
        try {
            model = aNodeServices.getMimModel();
        } catch (Exception e) {
            return CompleterFactory.createNotSupportedCompleter(aNodeServices);
        }
        return new ParamDefCompleter(aNodeServices, model, moAddress, actionName, paramDefIx);
    }

    /**
     * Creates the cmd info completer.
     *
     * @param aNodeServices the a node services
     * @return the completer
     */
    public static Completer createCmdInfoCompleter(final NodeServices aNodeServices) {
        MimModel model;
        try {
            model = aNodeServices.getMimModel();
        } catch (Exception e) {
            return CompleterFactory.createNotSupportedCompleter(aNodeServices);
        }
        return new CmdInfoCompleter(aNodeServices, model);
    }

    /**
     * Creates the tx completer.
     *
     * @param aNodeServices the a node services
     * @return the completer
     */
    public static Completer createTxCompleter(final NodeServices aNodeServices) {
        return new TxCompleter(aNodeServices);
    }

    /**
     * Create an Exit command completer.
     * 
     * @param aNodeServices the a node services
     * @return the exit completer
     */
    public static Completer createExitCompleter(final NodeServices aNodeServices) {
        return new ExitCompleter(aNodeServices);
    }

    /**
     * Create CmdAlarmSevCompleter.
     * 
     * @param aNodeServices the a node services
     * @return the completer
     */
    public static Completer createCmdAlarmSevCompleter(final NodeServices aNodeServices) {
        return new CmdAlarmSevCompleter(aNodeServices);
    }

}
