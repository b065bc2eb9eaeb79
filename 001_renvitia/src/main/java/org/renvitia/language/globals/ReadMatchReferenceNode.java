/*
 * Answers the match variables by reading the last match from the frame's special-variable storage;
 * anything other than a RubyMatchData gives nil. Pre- and post-match are delegated to Ruby methods
 * through a lazily created dispatch node. $+ scans the region for the highest group that matched.
 * Numbered groups are bounds-checked against the region before MatchDataNodes.getGroup extracts
 * them.
 */
package org.renvitia.language.globals;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.kernel.TruffleKernelNodes.GetSpecialVariableStorage;
import org.renvitia.core.regexp.MatchDataNodes;
import org.renvitia.core.regexp.RubyMatchData;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * A variable of the last match `$~`: `$1`…`$n` (the group), `$&` (group 0), `` $` `` and `$'` (the
 * strings before and after the match), `$+` (the last group that matched). nil without a match.
 */
public final class ReadMatchReferenceNode extends RubyContextSourceNode {

    /**
     * These are sentinel group values kept below zero, so they cannot clash with real group
     * numbers 0 and up.
     */
    public static final int PRE = -1;
    public static final int POST = -2;
    public static final int HIGHEST = -3;

    private final int group;
    @Child private GetSpecialVariableStorage storageNode = GetSpecialVariableStorage.create();
    @Child private DispatchNode dispatchNode;

    public ReadMatchReferenceNode(int group) {
        this.group = group;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object lastMatch = storageNode.execute(frame).getLastMatch();
        // A frame with no match, or one holding nil, leads here, and every variable then answers
        // nil.
        if (!(lastMatch instanceof RubyMatchData)) {
            return nil;
        }
        final RubyMatchData matchData = (RubyMatchData) lastMatch;
        // Pre- and post-match go through a Ruby-level call on the match data. The dispatch node is
        // inserted only on first use, so nodes for other groups never carry it.
        if (group == PRE || group == POST) {
            if (dispatchNode == null) {
                transferToInterpreterAndInvalidate();
                dispatchNode = insert(DispatchNode.create());
            }
            return dispatchNode.call(matchData, group == PRE ? "pre_match" : "post_match");
        }
        int index = group;
        // Worked example: with numRegs 4, group 3 unmatched (begin -1) and group 2 matched, the
        // scan starts at 3, steps down to 2, and $+ answers group 2. If only group 0 matched, the
        // scan reaches 0 and the answer is nil, because $+ never answers the whole match.
        if (group == HIGHEST) {
            index = matchData.region.getNumRegs() - 1;
            while (index > 0 && matchData.region.getBeg(index) < 0) {
                index--;
            }
            if (index == 0) {
                return nil;
            }
        }
        // A group beyond the pattern answers nil rather than failing. For example, $5 on a pattern
        // with 3 groups gives numRegs 4, and 5 >= 4.
        if (index >= matchData.region.getNumRegs()) {
            return nil;
        }
        return MatchDataNodes.getGroup(getContext(), matchData, index);
    }

    @Override
    public Object isDefined(VirtualFrame frame, RubyLanguage language, RubyContext context) {
        // defined? actually evaluates the reference, so it reports a global variable only while a
        // value exists.
        if (execute(frame) == nil) {
            return nil;
        }
        return language.coreStrings.GLOBAL_VARIABLE.createInstance(context);
    }

}
